package com.alrilia.feature.conversation

import app.conversation.actions.ChannelDismissListener
import app.conversation.actions.NoOpClickListener
import androidx.core.view.isVisible
import com.alrilia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ForbiddenAccessDialog(
    private val fragment: ChannelMessagesFragment,
) {
    fun show() {
        with(fragment) {
            // The message list is hidden so no conversation content stays visible behind the
            // error.
            binding.rvMessages.isVisible = false
            // Any earlier dialog is dismissed before the reference is replaced, so repeated events do
            // not stack dialogs. Its dismiss listener, which leaves the screen, is removed first.
            alertDialog?.setOnDismissListener(null)
            alertDialog?.dismiss()
            alertDialog =
                MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
                    .setTitle(getString(R.string.deeplink_error_title_generic))
                    .setMessage(getString(R.string.conversation_access_forbidden_message))
                    .setPositiveButton(android.R.string.ok, NoOpClickListener())
                    .setOnDismissListener(ChannelDismissListener(this@ForbiddenAccessDialog.fragment))
                    .show()
        }
    }
}
