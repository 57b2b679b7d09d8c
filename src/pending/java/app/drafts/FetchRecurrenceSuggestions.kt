/*
 * Requests recurrence suggestions for one message at a timestamp from the scheduled messages API
 * and returns that call's result unchanged.
 */
package app.drafts

internal class FetchRecurrenceSuggestions(
    private val repository: TempMessagesRepository,
    private val channelId: String,
    private val messageId: String,
    private val timestamp: Long,
) {
    suspend operator fun invoke() = repository.scheduledMessagesApi.getRecurrenceSuggestions(
        channelId = channelId,
        messageId = messageId,
        timestamp = timestamp
    )
}
