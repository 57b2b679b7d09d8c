/*
 * Display model for a secondary message attachment, holding proxied image URLs, mapped fields, a
 * prebuilt spannable text and formatted block items.
 */
package message.ui

import android.text.Spannable

data class MessageAttachmentUI(
    val color: String?,
    val pretext: String?,
    val authorName: String?,
    val authorLink: String?,
    val authorIcon: String?,
    val thumbnailUrl: String?,
    val imageUrl: String?,
    val fields: List<AttachmentFieldUI>?,
    val footer: String?,
    val footerIcon: String?,
    val text: Spannable,
    val title: String?,
    val titleLink: String?,
    val ts: Long?,
    val uiBlockItems: List<BlockUI>?
) : SearchableFields
