package com.alrilia.feature.conversation.data

import app.files.RemoteFileEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedMessageFile(
    val id: String,
    val mimeType: String,
    val name: String,
    val owner: String,
    val path: String,
    val thumbnails: List<Thumbnail>?,
    val duration: Long,
    val height: Int?,
    val width: Int?,
    val audioRecording: Boolean,
    val waveform: List<Int>,
) {
  /**
   * Only the first thumbnail is used. With a null or empty list, thumbnailPath falls back to an
   * empty string and the preview size is null.
   */
  fun toDomain(workspaceId: String, messageId: String, channelId: String?) = RemoteFileEntity(
      id = id,
      workspaceId = workspaceId,
      channelId = channelId,
      userId = owner,
      path = path,
      mimeType = mimeType,
      thumbnailPath = thumbnails?.firstOrNull()?.path ?: "",
      messageId = messageId,
      previewHeight = thumbnails?.firstOrNull()?.height,
      previewWidth =  thumbnails?.firstOrNull()?.width,
      name = name,
      duration = duration,
      isVoiceMessage = audioRecording,
      waveform = waveform
  )
}
