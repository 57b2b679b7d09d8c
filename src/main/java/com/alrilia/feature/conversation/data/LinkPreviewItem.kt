/*
 * Narrows a stored LinkPreviewEntity to the fields needed to show a preview: ids, author,
 * description, icon and thumbnail urls, provider, title and url.
 */
package com.alrilia.feature.conversation.data

import app.entity.LinkPreviewEntity

data class LinkPreviewItem(
  val id: String,
  val messageId: String,
  val author: String?,
  val description: String?,
  val iconUrl: String?,
  val providerName: String?,
  val thumbnailUrl: String?,
  val title: String?,
  val url: String,
) {
  companion object {
    /**
     * Copies each field one to one; the entity's sizes, channel and root ids and other metadata
     * are dropped.
     */
    fun fromEntity(entity: LinkPreviewEntity) =
      LinkPreviewItem(
        id = entity.id,
        messageId = entity.messageId,
        author = entity.author,
        description = entity.description,
        iconUrl = entity.iconUrl,
        providerName = entity.providerName,
        thumbnailUrl = entity.thumbnailUrl,
        title = entity.title,
        url = entity.url,
      )
  }
}
