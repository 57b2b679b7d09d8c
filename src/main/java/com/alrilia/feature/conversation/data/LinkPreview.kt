/*
 * Holds one link preview as decoded from JSON and turns it into a LinkPreviewEntity for storage.
 * Metadata such as title, icon and thumbnail sizes is nullable, while the ids, type, url,
 * timestamp and attached files are required. The caller supplies the message, workspace, channel
 * and root ids for the entity, so the stored preview carries whichever ids the caller passes in.
 */
package com.alrilia.feature.conversation.data

import app.entity.LinkPreviewEntity
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkPreview(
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
  val id: String,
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
  val channelId: String,
  val messageId: String,
  val timestamp: Long,
  val files: List<RemoteFile>,
) {
  /**
   * The messageId and channelId parameters shadow the properties of the same name, so the entity
   * takes the caller's values, not the decoded ones; files is not copied into the entity.
   */
  fun toEntity(
    messageId: String,
    workspaceId: String,
    channelId: String,
    rootMessageId: String,
    rootChannelId: String,
  ) = LinkPreviewEntity(
    id = id,
    messageId = messageId,
    workspaceId = workspaceId,
    channelId = channelId,
    rootMessageId = rootMessageId,
    rootChannelId = rootChannelId,
    author = author,
    authorUrl = authorUrl,
    contentLength = contentLength,
    description = description,
    expandedBy = expandedBy,
    height = height,
    hiddenBy = hiddenBy,
    html = html,
    iconHeight = iconHeight,
    iconUrl = iconUrl,
    iconWidth = iconWidth,
    order = order,
    providerName = providerName,
    thumbnailHeight = thumbnailHeight,
    thumbnailUrl = thumbnailUrl,
    thumbnailWidth = thumbnailWidth,
    title = title,
    type = type,
    url = url,
    version = version,
    width = width,
    timestamp = timestamp,
  )
}
