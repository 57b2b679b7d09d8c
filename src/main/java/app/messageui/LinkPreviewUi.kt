/*
 * Holds a link preview as a list item, with its nullable embed metadata, the ids that expanded or
 * hid it, and the channel and files it was shared with.
 */
package app.messageui

import com.alrilia.feature.conversation.FileItem
import message.ui.ContentType

data class LinkPreviewUi(
    val id: String,
    val messageId: String,
    val workspaceId: String,
    val author: String?,
    val authorUrl: String?,
    val contentLength: Int?,
    val description: String?,
    val expandedBy: List<String>,
    val height: Int?,
    val hiddenBy: List<String>,
    val html: String?,
    val iconHeight: Int?,
    val iconUrl: String?,
    val iconWidth: Int?,
    val order: Int?,
    val providerName: String?,
    val thumbnailHeight: Int?,
    val thumbnailUrl: String?,
    val thumbnailWidth: Int?,
    val title: String?,
    val type: String,
    val url: String,
    val version: String?,
    val width: Int?,

    val sharedChannelName: String,
    val sharedTimestamp: Long,
    val files: List<FileItem>
) : ListItem {
    /**
     * Compares the raw type string with each ContentType's type and returns the first match in
     * declaration order, or UNKNOWN if none matches.
     */
    fun findType(): ContentType {
        return ContentType.values().find { it.type == type } ?:
            ContentType.UNKNOWN
    }
}
