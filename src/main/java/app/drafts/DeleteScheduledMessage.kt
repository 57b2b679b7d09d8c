/*
 * Deletes the given scheduled message through the view model's scheduled message manager, passing
 * the notify flag along unchanged.
 */
package app.drafts

import app.scheduling.ScheduledMessageItem

internal class DeleteScheduledMessage(
    private val viewModel: TempMessagesViewModel,
    private val scheduledMessage: ScheduledMessageItem,
    private val notify: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.scheduledMessageManager.deleteScheduledMessage(scheduledMessage, notify)
    }
}
