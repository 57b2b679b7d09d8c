/*
 * Applies the event to storage: every preview is turned into an entity carrying the conversation
 * id and this event's serialized type, and the list is passed to the link-preview DAO's update
 * along with what i_2.k returns for the conversation id.
 */
package com.alrilia.feature.events.events

import androidx.room.i_2
import com.alrilia.feature.conversation.data.LinkPreview
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinkPreviewsAdded(
    val messageId: String,
    val conversationId: String,
    val createdAt: String,
    val userId: String,
    val linkPreviews: List<LinkPreview>,
) : Event() {
    override fun process(eventParser: EventParser, source: EventSource) {
        val conversationIds = i_2.k(conversationId)
        val previewEntities = linkPreviews.map { it.toEntity(conversationId, eventSerializedType) }
        eventParser.conversationRepository.linkPreviewDao.updateLinkPreviews(conversationIds, previewEntities)
    }
}
