/*
 * Holds a rich message attachment as a list item. Its text is required, while its styling, author,
 * image, fields, footer and timestamp may be null.
 */
package app.messageui

import com.alrilia.feature.conversation.data.MessageText

data class MessageAttachmentUi(
    val color: String?,
    val pretext: String?,
    val authorName: String?,
    val authorLink: String?,
    val authorIcon: String?,
    val thumbnailUrl: String?,
    val imageUrl: String?,
    val fields: List<AttachmentFieldUi>?,
    val footer: String?,
    val footerIcon: String?,
    val text: MessageText,
    val title: String?,
    val titleLink: String?,
    val ts: Long?,
) : ListItem
