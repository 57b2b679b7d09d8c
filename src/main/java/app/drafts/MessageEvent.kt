/*
 * Sealed message events whose only case carries a sent message's channel and message ids.
 */
package app.drafts

sealed interface MessageEvent {

    data class MessageSentSuccessfully(
        val channelId: String,
        val messageId: String
    ) : MessageEvent

}
