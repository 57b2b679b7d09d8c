package app.conversation.messages

import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment

/**
 * Wraps sheet.T0() as a no-argument action for callbacks.
 */
private class DismissFailedActionsAction(private val sheet: MessageFailedActionsBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        sheet.T0()
    }
}
