/*
 * Pairs a channel id with a nullable message id that marks a position for paging.
 */
package app.messages2

data class MessageCursor(
    val channelId: String,
    val messageIdCursor: String?,
)
