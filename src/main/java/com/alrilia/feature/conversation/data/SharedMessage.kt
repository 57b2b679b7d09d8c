/*
 * Holds a shared message as decoded from JSON and maps it to a SharedMessageEntity. The caller
 * supplies the workspace, plus the message and channel the message was shared in. messageId
 * becomes originalMessageId.
 */
package com.alrilia.feature.conversation.data

import app.entity.SharedMessageEntity
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, threadRootId and blocks may be missing or null, while every other
 * property must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class SharedMessage(
    val authorId: String,
    val channelId: String,
    val threadRootId: String?,
    val createdAtTimestampInMilli: Long,
    val files: List<SharedMessageFile>,
    val filesDeleted: Boolean,
    val messageId: String,
    val text: String,
    val blocks: List<Block>?,
) {
  /**
   * Files are reduced to their ids. The filesDeleted flag is kept as is.
   */
  fun toDomain(
    workspaceId: String,
    sharedInMessageId: String,
    sharedInChannelId: String,
  ) = SharedMessageEntity(
      originalMessageId = messageId,
      sharedInMessageId = sharedInMessageId,
      threadRootId = threadRootId,
      channelId = channelId,
      sharedInChannelId = sharedInChannelId,
      workspaceId = workspaceId,
      authorId = authorId,
      createdAtTimestampInMilli = createdAtTimestampInMilli,
      fileIds = files.map { it.id },
      filesDeleted = filesDeleted,
      text = text,
      blocks = blocks
  )
}
