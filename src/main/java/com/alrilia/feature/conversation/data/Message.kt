/*
 * Models one chat message as an immutable record that Moshi can read and write, holding its ids,
 * text, optional blocks, reactions, thread links, shared content, link previews, files,
 * attachments and metadata.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.files.api.model.RemoteFile
import com.squareup.moshi.JsonClass

/**
 * Only timestamp has a default; absent nullable fields decode as null, absent non-null ones fail.
 */
@JsonClass(generateAdapter = true)
data class Message(
    val workspaceId: String,
    val channelId: String,
    val id: String,
    val text: String,
    val blocks: List<Block>?,
    val author: String,
    val timestamp: String? = null,
    val timestampMilli: Long,
    val subtype: String,
    val reactions: List<Reaction>,
    val edited: Boolean,
    val deleted: Boolean,
    val threadReplyInfo: ThreadReplyInfo?,
    val threadRootInfo: ThreadRootInfo?,
    val savedTimestampMilli: Long?,
    val sharedMessage: SharedMessage?,
    val linkPreviews: List<LinkPreview>,
    val files: List<RemoteFile>?,
    val attachments: List<SecondaryAttachment>?,
    val meta: Meta?,
    val localId: String?
)
