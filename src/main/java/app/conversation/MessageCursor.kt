/*
 * Pairs a channel id with an optional message id cursor inside that channel.
 */
package app.conversation

data class MessageCursor(
    val channelId: String,
    val messageIdCursor: String?
)
