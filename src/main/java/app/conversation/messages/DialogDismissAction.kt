/*
 * Adapts a Dialog into a () -> Unit callback, so its dismissal can be passed around as a value.
 */
package app.conversation.messages

import android.app.Dialog

/**
 * Dismisses the dialog.
 */
private class DialogDismissAction(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
