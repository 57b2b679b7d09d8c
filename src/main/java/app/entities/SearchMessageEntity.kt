/*
 * Carries a message's search fields: text, blocks, file names, author, thread root and reply
 * count.
 */
package app.entities

data class SearchMessageEntity(
    val messageId: String,
    val channelId: String,
    val threadRootId: String,
    val repliesCount: Int,
    val author: String,
    val text: String,
    val blocks: String,
    val fileNames: String,
    val timestampMilli: Long
)
