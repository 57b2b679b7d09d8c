/*
 * Turns database message bundles into UI models. toMessage builds a UiMessageItem from a
 * MessageWithDetails by counting reactions, merging upload jobs with uploaded files, and
 * assembling content rows from secondary attachments, a shared message, link previews, reminders
 * and a call. Secondary attachments map either to SecondaryAttachmentItem with raw urls or to
 * MessageAttachmentUI with urls passed through FileUtils.buildProxyUrl. A shared message goes
 * through toSharedMessage first, and toSharedMessageUi reuses that result to present it as a
 * LinkPreviewUI of message type. Both preview builders give the row a single RichTextUI block
 * holding the plain fallback text, and nothing here keeps state between calls.
 */
package com.alrilia.feature.database.embedded

import android.text.SpannableString
import app.attachment.FileUtils
import app.chat.embedded.LinkPreviewEmbedded
import app.calls.model.CallParticipantInfo
import app.calls.scope.DateTimeUtils
import app.chat.embedded.MessageWithDetails
import app.conversation.SharedMessageItem
import app.conversation.actions.UiMessageItem
import app.emoji.EmojiItem
import app.entity.SecondaryAttachmentEntity
import message.ui.CallInfoItemUI
import message.ui.MessageFilesUI
import message.ui.MessageAttachmentUI
import message.ui.MessageReminderUI
import message.ui.MessageRemindersUI
import message.ui.ThreadRepliesUI
import app.workspace.UserIdStore
import attachments.adapter.SecondaryAttachmentItem
import app.channel.update.AuthorType
import com.alrilia.feature.conversation.data.LinkPreviewItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import message.ui.AvatarItemUI
import message.ui.ContentType
import message.ui.ItemUI
import message.ui.LinkPreviewUI
import message.ui.RichTextUI
import message.ui.toAttachmentField

/**
 * The caller's userId decides ownership, whether each reaction is the caller's own, and how files
 * are mapped. emojiMap resolves reaction and custom status codes to Emoji, giving null for any
 * code it lacks. isThreadMessage only decides whether threadReplies is filled.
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
    // The reply count used for both thread fields is read from message.reactionCount; a null or
    // zero value yields no thread info at all.
    val threadReplyCount = message.reactionCount
    val authorAvatars = threadMembers.map { it.avatar }
    // Sorting by id gives uploaded files a fixed order no matter how they arrived in
    // uploadedFiles.
    val uploadedFileEntities = uploadedFiles.sortedBy { it.id }

    // Counts reactions per code in order of first appearance, and marks a code as own when any
    // reaction with that code belongs to userId. Example: with userId me, the reactions (smile,
    // u1), (smile, me) and (heart, u2) give smile 2 own and heart 1 not own.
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

    // Items from uploadJobs always come before those from the sorted uploaded files in the single
    // list that goes to MessageFilesUI.
    val uploadFilesItems = sequence {
        uploadJobs.forEach { yield(it.toFileItem()) }
        uploadedFileEntities.forEach { yield(it.toFileItem(userId)) }
    }.toList()

    val secondaryMessages = secondaryAttachments.map { it.toReplyEmbedded() }
    val shareMessage = sharedMessage?.toSharedMessage(workspaceTimezone = workspaceTimezone, userId = userId)

    val linkPreviewUi = linkPreviews.map { it.toLinkPreviewUi(userId, workspaceTimezone) }

    return UiMessageItem(
        id = message.messageId,
        localId = message.forwardedFrom,
        channelId = message.channelId,
        messageType = when (message.subtype) {
            // A null or blank subtype means plain text. Any other value must match a MessageType
            // constant name exactly, case included. Otherwise valueOf throws
            // IllegalArgumentException, which is caught here, so "Text" or "foo" become unknown.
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
        timestamp = message.timestampMilli,
        messageText = MessageText(message.text, message.blocks),
        authorId = message.author,
        userIsOwner = message.author == userId,
        isFromAlriliaBot = user?.isAlriliaBot ?: false,
        isAddonBot = user?.isAddonBot ?: false,
        authorAvatar = user?.avatar ?: "",
        authorDisplayName = user?.name ?: "",
        authorStatusEmoji = user?.customStatus?.code?.let(emojiMap::get),
        reactions = if (!message.isEdited) emojiItems else emptyList(),
        pinnedBy = pinnedMessageData?.pinnedBy?.name,
        savedTimestampMilli = message.editedTimestampMilli,
        threadRootId = message.threadRootId,
        threadInfoItem = threadReplyCount?.takeIf { it > 0 }?.let { replyCount ->
            ThreadRepliesUI(
                lastMarkTimestamp = message.lastReplyAtMilli ?: 0,
                replyCount = replyCount,
                lastReplyTimestamp = message.editedAtMilli ?: 0,
                participantsAvatars = authorAvatars.map { AvatarItemUI(it) }
            )
        },
        deleted = message.isEdited,
        edited = message.isPinned,
        isFollowing = message.isBookmarked ?: false,
        statusCode = user?.customStatus?.code,
        uiMessageItems = buildList<ItemUI> {
            // When message.isEdited is set, this list stays empty and so do reactions, and the
            // same flag fills deleted. Otherwise rows follow a fixed order: files, attachments,
            // the shared message, link previews, reminders, then the call.
            if (!message.isEdited) {
                // An empty file list adds no MessageFilesUI row.
                if (uploadFilesItems.isNotEmpty()) {
                    add(MessageFilesUI(uploadFilesItems))
                }

                addAll(secondaryAttachments.map { it.toAttachmentUi() })

                // The shared message appears as a LinkPreviewUI of message type, built by
                // toSharedMessageUi.
                sharedMessage?.run { add(this.toSharedMessageUi(userId, workspaceTimezone)) }

                addAll(linkPreviewUi)

                // A null or empty reminder list adds no MessageRemindersUI.
                messageReminders
                    ?.map { data ->
                        MessageReminderUI(
                            reminderAt = data.reminderAt,
                            reminderId = data.reminderId,
                            messageId = data.messageId,
                            workspaceId = data.workspaceId,
                            channelId = data.channelId
                        )
                    }
                    ?.let { reminders ->
                        if (reminders.isNotEmpty()) {
                            add(MessageRemindersUI(reminders))
                        }
                    }

                // At most one call row is added, and its activeUserId is the viewing user.
                callEntity?.run {
                    add(
                        CallInfoItemUI(
                            callId = callEntity.callId,
                            messageId = callEntity.messageId,
                            workspaceId = callEntity.workspaceId,
                            activeUserId = userId,
                            type = callEntity.type,
                            status = callEntity.status,
                            startedAt = callEntity.startedAt,
                            endedAt = callEntity.endedAt,
                            participants = callEntity.participants.map { entity ->
                                val rawId = entity.workspaceUserId
                                // Each call participant takes its avatar and name from the first
                                // participants entry whose userId equals its workspaceUserId; with
                                // no match both stay null. The finished list is reversed, so
                                // participants a, b, c are shown as c, b, a.
                                participants
                                    .find { it.userId == rawId }
                                    .let { details ->
                                        CallParticipantInfo(
                                            userId = entity.workspaceUserId,
                                            status = entity.status,
                                            avatar = details?.avatar,
                                            name = details?.name
                                        )
                                    }
                            }.reversed()
                        )
                    )
                }

            }
        },
        replySentToChannel = message.isHidden,
        rootMessageText = message.threadId,
        updateMessageFlag = message.scheduledAtMilli,
        authorType = try { AuthorType.valueOf(message.authorType) } catch (_: Exception) { AuthorType.WORKSPACE_USER },
        isEphemeralMessage = message.isSystem,
        messageBlocksHashCode = message.blocks?.hashCode() ?: 0,
        threadReplies = if (isThreadMessage && threadReplyCount != null && threadReplyCount > 0) {
            // Same content as threadInfoItem, but only for thread messages with a positive count.
            // Example: isThreadMessage false with a count of 3 fills threadInfoItem and leaves
            // threadReplies null.
            ThreadRepliesUI(
                lastMarkTimestamp = message.lastReplyAtMilli ?: 0,
                replyCount = threadReplyCount,
                lastReplyTimestamp = message.editedAtMilli ?: 0,
                participantsAvatars = authorAvatars.map { AvatarItemUI(it) }
            )
        } else {
            null
        }
    )
}

/**
 * Copies every field unchanged, urls included with no proxying. Text is wrapped as a MessageText
 * with no blocks, and a null text becomes an empty one.
 */
fun SecondaryAttachmentEntity.toReplyEmbedded(): SecondaryAttachmentItem = SecondaryAttachmentItem(
    color = color,
    pretext = pretext,
    authorName = authorName,
    authorLink = authorLink,
    authorIcon = authorIcon,
    thumbnailUrl = thumbnailUrl,
    imageUrl = imageUrl,
    fields = fields,
    footer = footer,
    footerIcon = footerIcon,
    text = MessageText(text ?: "", blocks = null),
    title = title,
    titleLink = titleLink,
    ts = ts
)

/**
 * Builds the item that toSharedMessageUi reuses. A missing channel or author gives empty strings,
 * not nulls, for channel name, author id, name and avatar.
 */
fun SharedMessageEmbedded.toSharedMessage(workspaceTimezone: UserIdStore, userId: String): SharedMessageItem {
    val entity = this.entity
    val channelName = this.channel?.name ?: ""
    val author = this.author
    val authorId = author?.userId ?: ""
    val authorName = author?.name ?: ""
    val authorAvatarUrl = author?.avatar ?: ""
    // The creation time is formatted against the workspace timezone store passed in.
    val timestamp = DateTimeUtils.formatDateOrEmpty(entity.createdAtTimestampInMilli, workspaceTimezone)
    // Files are mapped with userId, the same way toMessage maps uploaded files.
    val files = files.map { it.toFileItem(userId) }
    val messageText = MessageText(entity.text, entity.blocks)

    return SharedMessageItem(
        originalMessageId = entity.originalMessageId,
        sharedInMessageId = entity.sharedInMessageId,
        threadRootId = entity.threadRootId,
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

/**
 * The attachment as a row under the message. Its text is shown as plain text; the icon, thumbnail
 * and image urls go through the file proxy.
 */
internal fun SecondaryAttachmentEntity.toAttachmentUi(): MessageAttachmentUI = MessageAttachmentUI(
    color = color,
    pretext = pretext,
    authorName = authorName,
    authorLink = authorLink,
    authorIcon = FileUtils.buildProxyUrl(authorIcon),
    thumbnailUrl = FileUtils.buildProxyUrl(thumbnailUrl),
    imageUrl = FileUtils.buildProxyUrl(imageUrl),
    fields = fields?.map { it.toAttachmentField() },
    footer = footer,
    footerIcon = FileUtils.buildProxyUrl(footerIcon),
    text = SpannableString(text ?: ""),
    title = title,
    titleLink = titleLink,
    ts = ts,
    uiBlockItems = null
)

/**
 * A link preview row. Its description is shown as plain text; the channel name and files are
 * those of the linked channel and message.
 */
internal fun LinkPreviewEmbedded.toLinkPreviewUi(userId: String, workspaceTimezone: UserIdStore): LinkPreviewUI {
    // A null description becomes empty text. That text is both the row text and, through its
    // fallback, the single rich text block set at the end.
    val linkPreview = linkPreviewEntity
    val text = MessageText(linkPreview.description ?: "", null)
    // authorId repeats author, or is empty when author is null. The message's files come before
    // its root files. isAddonBot, filesDeleted and messageBlocksHashCode are fixed, and
    // isSharedMessage holds only when type equals the message content type.
    return LinkPreviewUI(
        id = linkPreview.id,
        messageId = linkPreview.messageId,
        workspaceId = linkPreview.workspaceId,
        author = linkPreview.author,
        authorId = linkPreview.author.orEmpty(),
        authorUrl = FileUtils.buildProxyUrl(linkPreview.authorUrl),
        contentLength = linkPreview.contentLength,
        description = linkPreview.description,
        text = text,
        expandedBy = linkPreview.expandedBy,
        height = linkPreview.height,
        hiddenBy = linkPreview.hiddenBy,
        html = linkPreview.html,
        iconHeight = linkPreview.iconHeight,
        iconUrl = linkPreview.iconUrl,
        iconWidth = linkPreview.iconWidth,
        order = linkPreview.order,
        providerName = linkPreview.providerName,
        thumbnailHeight = linkPreview.thumbnailHeight,
        thumbnailUrl = FileUtils.buildProxyUrl(linkPreview.thumbnailUrl),
        thumbnailWidth = linkPreview.thumbnailWidth,
        title = linkPreview.title,
        type = linkPreview.type,
        url = linkPreview.url,
        version = linkPreview.version,
        width = linkPreview.width,
        sharedChannelName = channelWithUser.getChannelName(userId),
        sharedTimestamp = DateTimeUtils.formatDateOrEmpty(linkPreview.timestamp, workspaceTimezone),
        files = (files + rootFiles).map { it.toFileItem(userId) },
        isAddonBot = false,
        filesDeleted = false,
        messageBlocksHashCode = 0,
        isSharedMessage = linkPreview.type == ContentType.MESSAGE.type
    ).apply { blocks = listOf(RichTextUI(text.fallback, SpannableString(text.fallback))) }
}

/**
 * A shared message as a message preview row: the author stands as provider, and the text, files,
 * channel and time are those of the shared message.
 */
internal fun SharedMessageEmbedded.toSharedMessageUi(userId: String, workspaceTimezone: UserIdStore): LinkPreviewUI {
    // Reusing toSharedMessage keeps author, text, files and timestamp identical to the item form.
    // id is the original message id, while messageId is the message it was shared in.
    // sharedChannelName is null when there is no channel.
    val item = toSharedMessage(workspaceTimezone = workspaceTimezone, userId = userId)
    // The link-specific fields are null or empty because a shared message has no url, size or
    // thumbnail. The author doubles as provider and the author avatar as icon.
    return LinkPreviewUI(
        id = item.originalMessageId,
        messageId = entity.sharedInMessageId,
        workspaceId = entity.workspaceId,
        author = item.authorName,
        authorId = item.authorId,
        authorUrl = null,
        contentLength = null,
        description = item.text.fallback,
        text = item.text,
        expandedBy = emptyList(),
        height = null,
        hiddenBy = emptyList(),
        html = null,
        iconHeight = null,
        iconUrl = item.authorAvatarUrl,
        iconWidth = null,
        order = null,
        providerName = item.authorName,
        thumbnailHeight = null,
        thumbnailUrl = null,
        thumbnailWidth = null,
        title = null,
        type = ContentType.MESSAGE.type,
        url = "",
        version = null,
        width = null,
        sharedChannelName = getChannelName(userId),
        sharedTimestamp = item.timestamp,
        files = item.files,
        isAddonBot = author?.isAddonBot ?: false,
        filesDeleted = entity.filesDeleted,
        messageBlocksHashCode = entity.blocks?.hashCode() ?: 0,
        isSharedMessage = true
    ).apply { blocks = listOf(RichTextUI(item.text.fallback, SpannableString(item.text.fallback))) }
}
