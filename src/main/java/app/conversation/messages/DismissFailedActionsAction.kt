package app.conversation.messages

import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment

/**
 * Wraps sheet.dismiss() as a no-argument action for callbacks.
 */
private class DismissFailedActionsAction(private val sheet: MessageFailedActionsBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
    }
}
