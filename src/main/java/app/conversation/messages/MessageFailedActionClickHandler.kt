/*
 * Delete action for a failed-message sheet: it deletes the sheet's message in the sheet's channel
 * through the messages view model, then dismisses the sheet.
 */
package app.conversation.messages

import com.alrilia.feature.conversation.MessageFailedActionsBottomSheetDialogFragment

class MessageFailedActionClickHandler(private val fragment: MessageFailedActionsBottomSheetDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.messagesViewModel.deleteMessage(fragment.messageId, fragment.channelId)
        fragment.dismiss()
    }
}
