package com.alrilia.feature.database.embedded

import androidx.compose.ui.platform.f0_2
import androidx.compose.ui.platform.g0_2
import sharedmessages.toSharedMessageUi
import app.calls.model.CallParticipantInfo
import app.calls.scope.DateTimeUtils
import app.chat.embedded.MessageWithDetails
import app.conversation.SharedMessageItem
import app.conversation.actions.UiMessageItem
import app.emoji.picker.EmojiItem
import app.entity.SecondaryAttachmentEntity
import app.messageui.CallInfoItemUi
import app.messageui.MessageFilesUi
import app.messageui.MessageReactionsUi
import app.messageui.MessageReminderUi
import app.messageui.ReminderItem
import app.messageui.ThreadRepliesItem
import app.workspace.UserIdStore
import attachments.adapter.SecondaryAttachmentItem
import app.channel.update.AuthorType
import com.alrilia.feature.conversation.data.LinkPreviewItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.emoji.Emoji
import threads.ThreadInfoItem

/**
 * Builds the UI model from the joined message row. Attachment, reminder, call and reaction items
 * are built only for unedited messages.
 */
fun MessageWithDetails.toMessage(
    workspaceTimezone: UserIdStore,
    userId: String,
    emojiMap: Map<String, Emoji>,
    isThreadMessage: Boolean,
    showReactionCount: Boolean
): UiMessageItem {
    val message = message
    val user = user
    val reactionEntities = reactions
    // The thread reply count is read from reactionCount. A null or zero value produces neither
    // thread info nor a replies item.
    val threadReplyCount = message.reactionCount
    val authorAvatars = threadMembers.map { it.avatar }
    // Sorting by id keeps the file order stable whatever order the query returned.
    val uploadedFileEntities = uploadedFiles.sortedBy { it.id }

    // One EmojiItem per reaction code, in order of first appearance. For example, reactions a(u1),
    // a(u2), b(u1) with userId u2 give a:2 marked as the user's own and b:1 not marked.
    val emojiItems = reactionEntities
        .groupingBy { it.code }
        .eachCount()
        .map { (emojiId, count) ->
            EmojiItem(
                emojiId,
                count,
                reactionEntities.find { it.code == emojiId && it.userId == userId } != null,
                emojiMap[emojiId]
            )
        }

    // Pending upload jobs are listed before files that have already been uploaded.
    val uploadFilesItems = sequence {
        uploadJobs.forEach { yield(it.toFileItem()) }
        uploadedFileEntities.forEach { yield(it.toFileItem(userId)) }
    }.toList()

    val secondaryMessages = secondaryAttachments.map { it.toReplyEmbedded() }
    val shareMessage = sharedMessage?.toSharedMessage(workspaceTimezone = workspaceTimezone, userId = userId)

    val linkPreviewUi = linkPreviews.map { f0_2.i(it, userId) }
    val previewData = linkPreviews.map { LinkPreviewItem.fromEntity(it.linkPreview) }

    return UiMessageItem(
        messageId = message.messageId,
        forwardedFrom = message.forwardedFrom,
        channelId = message.channelId,
        messageType = when (message.subtype) {
            // A null or blank subtype means plain text. Unrecognised names map to unknown, because
            // valueOf throws IllegalArgumentException.
            null -> MessageType.text
            else -> if (message.subtype.isBlank()) {
                MessageType.text
            } else {
                try {
                    MessageType.valueOf(message.subtype)
                } catch (e: RuntimeException) {
                    MessageType.unknown
                }
            }
        },
        timestampMilli = message.timestampMilli,
        text = MessageText(message.text, message.blocks),
        author = message.author,
        authorIsLocalUser = message.author == userId,
        authorIsAlriliaBot = user?.isAlriliaBot ?: false,
        authorIsAddonBot = user?.isAddonBot ?: false,
        authorAvatar = user?.avatar ?: "",
        authorName = user?.name ?: "",
        userStatus = user?.customStatus?.code?.let(emojiMap::get)?.emoji?: "",
        emojiList = emojiItems,
        pinnedBy = pinnedMessageData?.pinnedBy?.name,
        editedMilli = message.editedTimestampMilli,
        threadRootMessageId = message.threadRootId,
        threadInfo = threadReplyCount?.takeIf { it > 0 }?.let { replyCount ->
            ThreadInfoItem(
                replyTimeMilli = message.lastReplyAtMilli ?: 0,
                replies = replyCount,
                updatedAtMilli = message.editedAtMilli ?: 0,
                replyAvatarUrls = authorAvatars
            )
        },
        fileList = uploadFilesItems,
        secondaryMessages = secondaryMessages,
        sharedMessage = shareMessage,
        previewDataList = previewData,
        isEdited = message.isEdited,
        isPinned = message.isPinned,
        isBookmarked = message.isBookmarked ?: false,
        userStatusCode = user?.customStatus?.code,
        items = buildList {
            // An edited message gets none of the items in this block. Only the thread replies item
            // below can still be added.
            if (!message.isEdited) {
                if (uploadFilesItems.isNotEmpty()) {
                    add(MessageFilesUi(uploadFilesItems))
                }

                // Item order is files, secondary attachments, shared message, link previews,
                // reminders, call, reactions.
                addAll(secondaryAttachments.map { g0_2.e(it) })

                sharedMessage?.run { add(this.toSharedMessageUi(userId)) }

                addAll(linkPreviewUi)

                // A null or empty reminder list adds no ReminderItem.
                messageReminders
                    ?.map { data ->
                        MessageReminderUi(
                            reminderAt = data.reminderAt,
                            reminderId = data.reminderId,
                            messageId = data.messageId,
                            workspaceId = data.workspaceId,
                            channelId = data.channelId
                        )
                    }
                    ?.let { reminders ->
                        if (reminders.isNotEmpty()) {
                            add(ReminderItem(reminders))
                        }
                    }

                callEntity?.run {
                    add(
                        CallInfoItemUi(
                            callId = call.callId,
                            messageId = call.messageId,
                            workspaceId = call.workspaceId,
                            userId = userId,
                            callType = call.type,
                            callStatus = call.status,
                            startedAtMilli = call.startedAt,
                            finishedAtMilli = call.endedAt,
                            participants = call.participants.map { entity ->
                                val rawId = entity.workspaceUserId
                                // A participant with no matching entry in users still appears,
                                // with a null avatar and name.
                                users
                                    .find { it.userId == rawId }
                                    .let { details ->
                                        CallParticipantInfo(
                                            userId = entity.workspaceUserId,
                                            status = entity.status,
                                            avatarUrl = details?.avatar,
                                            displayName = details?.name
                                        )
                                    }
                            }.reversed()
                        )
                    )
                }

                // When showReactionCount is set, the reactions row is added even if there are no
                // reactions.
                if (emojiItems.isNotEmpty() || showReactionCount) {
                    add(MessageReactionsUi(emojiItems))
                }
            }

            // The replies item is only shown for thread messages with a positive reply count.
            if (isThreadMessage && threadReplyCount != null && threadReplyCount > 0) {
                add(
                    ThreadRepliesItem(
                        replyTimeMilli = message.lastReplyAtMilli ?: 0,
                        replies = threadReplyCount,
                        updatedAtMilli = message.editedAtMilli ?: 0,
                        replyAvatarUrls = authorAvatars
                    )
                )
            }
        },
        isHidden = message.isHidden,
        threadId = message.threadId,
        scheduledAt = message.scheduledAtMilli,
        authorType = try { AuthorType.valueOf(message.authorType) } catch (_: Exception) { AuthorType.WORKSPACE_USER },
        isSystem = message.isSystem
    )
}

/**
 * A null text becomes an empty string. Attachments never carry blocks.
 */
fun SecondaryAttachmentEntity.toReplyEmbedded(): SecondaryAttachmentItem = SecondaryAttachmentItem(
    color = color,
    pretext = pretext,
    authorName = authorName,
    authorLink = authorLink,
    authorIcon = authorIcon,
    thumbUrl = thumbnailUrl,
    imageUrl = imageUrl,
    fields = fields,
    footer = footer,
    footerIcon = footerIcon,
    text = MessageText(text ?: "", blocks = null),
    title = title,
    titleLink = titleLink,
    timestamp = ts
)

/**
 * A missing channel or author gives empty strings rather than null. The timestamp comes from the
 * creation time and workspaceTimezone.
 */
fun SharedMessageEmbedded.toSharedMessage(workspaceTimezone: UserIdStore, userId: String): SharedMessageItem {
    val entity = this.entity
    val channelName = this.channel?.name ?: ""
    val author = this.author
    val authorId = author?.userId ?: ""
    val authorName = author?.name ?: ""
    val authorAvatarUrl = author?.avatar ?: ""
    val timestamp = DateTimeUtils.formatDateOrEmpty(entity.createdAtTimestampInMilli, workspaceTimezone)
    val files = files.map { it.toFileItem(userId) }
    val messageText = MessageText(entity.text, entity.blocks)

    return SharedMessageItem(
        messageId = entity.originalMessageId,
        sharedInMessageId = entity.sharedInMessageId,
        threadRootMessageId = entity.threadRootId,
        channelId = entity.channelId,
        channelName = channelName,
        authorId = authorId,
        authorName = authorName,
        authorAvatarUrl = authorAvatarUrl,
        timestamp = timestamp,
        files = files,
        text = messageText
    )
}
