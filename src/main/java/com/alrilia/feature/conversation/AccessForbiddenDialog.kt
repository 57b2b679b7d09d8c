package com.alrilia.feature.conversation

import androidx.core.view.isVisible
import com.alrilia.R
import databinding.ChannelNotificationSettingsBinding
import lb.b_2
import app.conversation.messages.DialogDismissListener
import app.conversation.messages.NoOpDialogClickListener

internal fun ChannelMessagesFragment.showAccessForbiddenDialog() {
    val binding = binding as ChannelNotificationSettingsBinding
    // The message list stays hidden behind the dialog.
    binding.rvMessages.isVisible = false
    // The previous dialog is hidden before the new one replaces it, so only one stays visible.
    dialog?.hide()
    dialog = b_2(L0(), R.style.DialogOverlayTheme)
        .setTitle(getString(R.string.deeplink_error_title_generic))
        .setMessage(getString(R.string.conversation_access_forbidden_message))
        .setPositiveButton(android.R.string.ok, NoOpDialogClickListener())
        .setOnDismissListener(DialogDismissListener(this))
        .g()
}
