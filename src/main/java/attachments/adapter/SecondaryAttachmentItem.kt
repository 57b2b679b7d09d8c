/*
 * Data for one attachment card, where every property except text may be null. Data-class equality
 * over all fourteen properties is what AttachmentDiffCallback uses for both identity and content.
 */
package attachments.adapter

import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.SecondaryAttachmentField

data class SecondaryAttachmentItem(
        val color: String?,
        val pretext: String?,
        val authorName: String?,
        val authorLink: String?,
        val authorIcon: String?,
        val thumbnailUrl: String?,
        val imageUrl: String?,
        val fields: List<SecondaryAttachmentField>?,
        val footer: String?,
        val footerIcon: String?,
        val text: MessageText,
        val title: String?,
        val titleLink: String?,
        val ts: Long?)
