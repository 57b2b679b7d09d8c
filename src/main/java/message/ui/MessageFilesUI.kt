/*
 * Holds the file items attached to one message as a SearchableFields value.
 */
package message.ui

import com.alrilia.feature.conversation.FileItem

data class MessageFilesUI(
    val files: List<FileItem>
) : SearchableFields
