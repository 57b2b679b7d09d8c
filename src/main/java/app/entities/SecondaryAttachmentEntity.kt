/*
 * Immutable record of one secondary attachment on a message: its text, author, images, fields,
 * footer and raw blocks.
 */
package app.entities

import com.alrilia.feature.conversation.data.SecondaryAttachmentField

/**
 * Every display part may be null, while the id, the keys and addedAt are always set; blocks stays
 * an unparsed string.
 */
data class SecondaryAttachmentEntity(
    val id: Int,
    val workspaceId: String,
    val messageId: String,
    val channelId: String,
    val color: String?,
    val pretext: String?,
    val authorName: String?,
    val authorLink: String?,
    val authorIcon: String?,
    val thumbnailUrl: String?,
    val imageUrl: String?,
    val fallback: String?,
    val fields: List<SecondaryAttachmentField>?,
    val footer: String?,
    val footerIcon: String?,
    val text: String?,
    val title: String?,
    val titleLink: String?,
    val ts: Long?,
    val addedAt: Long,
    val blocks: String?,
)
