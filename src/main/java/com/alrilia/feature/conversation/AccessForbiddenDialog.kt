package com.alrilia.feature.conversation

import androidx.core.view.isVisible
import com.alrilia.R
import com.alrilia.databinding.FragmentChannelMessagesBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.conversation.messages.DialogDismissListener
import app.conversation.messages.NoOpDialogClickListener
import app.conversation.messages.MessageDetailsDismissListener
import app.conversation.messages.NoOpDialogClickListener2

internal fun ChannelMessagesFragment.showAccessForbiddenDialog() {
    val binding = binding as FragmentChannelMessagesBinding
    // The message list stays hidden behind the dialog.
    binding.rvMessages.isVisible = false
    // The previous dialog is dismissed before the new one replaces it, so only one stays shown.
    // Its dismiss listener, which presses back, is removed first.
    alertDialog?.setOnDismissListener(null)
    alertDialog?.dismiss()
    alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.DialogOverlayTheme)
        .setTitle(getString(R.string.deeplink_error_title_generic))
        .setMessage(getString(R.string.conversation_access_forbidden_message))
        .setPositiveButton(android.R.string.ok, NoOpDialogClickListener())
        .setOnDismissListener(DialogDismissListener(this))
        .show()
}

class AccessForbiddenDialog(private val fragment: MessageDetailsFragment) {

    fun show() {
        val fragmentBinding = fragment.binding
        // The message list stays hidden after the dialog closes; nothing here shows it again.
        fragmentBinding.rvMessages.isVisible = false

        // The previous dialog's dismiss listener is removed before it is dismissed, so replacing
        // it does not trigger that listener.
        fragment.accessForbiddenDialog?.setOnDismissListener(null)
        fragment.accessForbiddenDialog?.dismiss()

        val message = fragment.getString(R.string.conversation_access_forbidden_message)
        fragment.accessForbiddenDialog = MaterialAlertDialogBuilder(
            fragment.requireContext(),
            R.style.DialogOverlayTheme
        )
            .setTitle(fragment.getString(R.string.deeplink_error_title_generic))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, NoOpDialogClickListener2())
            .setOnDismissListener(MessageDetailsDismissListener(fragment))
            .show()
    }
}
