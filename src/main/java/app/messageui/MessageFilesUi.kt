/*
 * Wraps a message's file items so they form one list item.
 */
package app.messageui

import com.alrilia.feature.conversation.FileItem

data class MessageFilesUi(
    val files: List<FileItem>
) : ListItem
