/*
 * Fetches a scheduled message from the scheduled messages API by channel, message and draft id and
 * returns the result unchanged.
 */
package app.drafts

internal class SendScheduledMessage(
    private val repository: TempMessagesRepository,
    private val channelId: String,
    private val messageId: String,
    private val draftId: String,
) {
    suspend operator fun invoke() =
        repository.scheduledMessagesApi.getScheduledMessage(
            channelId = channelId,
            messageId = messageId,
            draftId = draftId,
        )
}
