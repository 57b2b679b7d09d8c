package com.alrilia.feature.conversation.share

import app.conversation.SharedMessageItem
import com.alrilia.feature.conversation.FileItem
import com.alrilia.feature.conversation.data.MessageText

/**
 * Builds a [SharedMessageItem] from a message about to be shared: the message id, the id of the
 * message it is shared in and the thread root, the channel it comes from, its author and content.
 */
fun SharedMessageItem(
    id: String,
    editedMessageId: String?,
    channelId: String?,
    sharedFromChannelId: String,
    sharedFromChannelName: String,
    authorId: String,
    authorName: String,
    authorPicUrl: String,
    createdAt: String,
    files: List<FileItem>,
    l3Parsed: MessageText,
) = SharedMessageItem(
    originalMessageId = id,
    sharedInMessageId = editedMessageId,
    threadRootId = channelId,
    channelId = sharedFromChannelId,
    channelName = sharedFromChannelName,
    authorId = authorId,
    authorName = authorName,
    authorAvatarUrl = authorPicUrl,
    timestamp = createdAt,
    files = files,
    text = l3Parsed,
)
