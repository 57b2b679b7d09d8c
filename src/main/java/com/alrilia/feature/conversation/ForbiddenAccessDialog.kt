package com.alrilia.feature.conversation

import app.conversation.actions.ChannelDismissListener
import app.conversation.actions.NoOpClickListener
import androidx.core.view.isVisible
import com.alrilia.R
import da.b_2

class ForbiddenAccessDialog(
    private val fragment: ChannelMessagesFragment,
) {
    fun show() {
        with(fragment) {
            // The message list is hidden so no conversation content stays visible behind the
            // error.
            binding.rvMessages.isVisible = false
            // Any earlier dialog is hidden before the reference is replaced, so repeated events do
            // not stack dialogs.
            accessDialog?.hide()
            accessDialog =
                b_2(requireContext(), R.style.DialogOverlayTheme)
                    .setTitle(getString(R.string.deeplink_error_title_generic))
                    .setMessage(getString(R.string.conversation_access_forbidden_message))
                    .setPositiveButton(android.R.string.ok, NoOpClickListener())
                    .setOnDismissListener(ChannelDismissListener(this@ForbiddenAccessDialog.fragment))
                    .g()
        }
    }
}
