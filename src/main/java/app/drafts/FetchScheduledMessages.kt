/*
 * Asks the view model's scheduled message manager to fetch scheduled messages.
 */
package app.drafts

internal class FetchScheduledMessages(
    private val viewModel: TempMessagesViewModel,
) {
    suspend operator fun invoke() {
        viewModel.scheduledMessageManager.fetchScheduledMessages()
    }
}
