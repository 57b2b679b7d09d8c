/*
 * Asks the view model's scheduled-message manager to send the message with this id now.
 */
package app.drafts

suspend fun sendNowScheduledMessage(
    viewModel: TempMessagesViewModel,
    messageId: String
) {
    viewModel.scheduledMessageManager.sendNowScheduledMessage(messageId)
}
