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
   * Only the first thumbnail is used. With a null or empty list, the thumbnail falls back to an
   * empty string and the preview size is null.
   */
  fun toDomain(workspaceId: String, messageId: String, channelId: String?) = RemoteFileEntity(
      id = id,
      workspaceId = workspaceId,
      channelId = channelId,
      owner = owner,
      path = path,
      mimeType = mimeType,
      thumbnail = thumbnails?.firstOrNull()?.path ?: "",
      isPublic = null,
      savedTimestampMilli = null,
      size = null,
      draftMessageId = null,
      messageId = messageId,
      height = thumbnails?.firstOrNull()?.height,
      width =  thumbnails?.firstOrNull()?.width,
      name = name,
      duration = duration,
      audioRecording = audioRecording,
      waveform = waveform
  )
}
