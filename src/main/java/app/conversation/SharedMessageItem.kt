/*
 * Carries a shared message: its original id, the optional id of the message sharing it, its thread
 * root, channel, author, timestamp, files and text.
 */
package app.conversation

import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

data class SharedMessageItem(
    val originalMessageId: String,
    val sharedInMessageId: String?,
    val threadRootId: String?,
    val channelId: String,
    val channelName: String,
    val authorId: String,
    val authorName: String,
    val authorAvatarUrl: String,
    val timestamp: String,
    val files: List<FileItem>,
    val text: MessageText
)
