/*
 * Converts a MessageEmbedded and its related data into a UiMessageItem for the conversation
 * screen. mapToMessageItemWithThread only calls mapToMessageItem with thread set to true.
 * mapToMessageItem groups reactions and builds a thread summary. When the message is not edited,
 * it also collects content blocks in a fixed order: text, files, secondary attachments, link
 * previews, reminders, then call. It then copies message, author and status fields into the item.
 */
package app.channel.embedded

import app.channel.update.AuthorType
import app.conversation.actions.UiMessageItem
import app.emoji.EmojiItem
import app.text.MessageTextFormatter
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.MessageType
import message.ui.AvatarItemUI
import message.ui.AvatarMoreItemUI
import message.ui.AvatarReplyCountItemUI
import message.ui.ItemUI
import message.ui.MessageFilesUI
import message.ui.MessageReminderUI
import message.ui.MessageRemindersUI
import message.ui.ThreadRepliesUI
import message.ui.toLinkPreviewUI
import message.ui.toSecondaryAttachmentUI

/**
 * ignoreEmpty keeps its default of false, so the only difference from a direct call is that
 * threadRepliesModel can be filled.
 */
suspend fun MessageEmbedded.mapToMessageItemWithThread(
    workspacePreferences: WorkspacePreferences,
    myUserId: String,
    formatter: MessageTextFormatter,
): UiMessageItem {
    return this.mapToMessageItem(
        workspacePreferences = workspacePreferences,
        myUserId = myUserId,
        formatter = formatter,
        thread = true
    )
}

suspend fun MessageEmbedded.mapToMessageItem(
    workspacePreferences: WorkspacePreferences,
    myUserId: String,
    formatter: MessageTextFormatter,
    thread: Boolean = false,
    ignoreEmpty: Boolean = false,
): UiMessageItem {
    // Reactions are grouped by emojiId, and each group's size becomes its count. isUsed is set if
    // any reaction in the group came from myUserId. For example, three reactions on one emoji, one
    // of them from myUserId, give count 3 and isUsed true.
    val groupedReactions = reactionsWithEmoji.orEmpty()
        .groupBy { it.reactionEntity.emojiId }
        .map { (emojiId, reactions) ->
            EmojiItem(
                code = emojiId,
                count = reactions.size,
                isUsed = reactions.any { it.reactionEntity.userId == myUserId },
                emoji = reactions.firstOrNull()?.emojiEntity?.createEmoji()
            )
        }
    // message.position is used as the reply count, so null or 0 gives no thread block. The avatars
    // here include every thread member, with no cap.
    val threadRepliesModel = if (message.position != null && message.position > 0) {
        ThreadRepliesUI(
            lastReadId = message.readAt ?: 0,
            count = message.position,
            likes = message.reactionCount ?: 0,
            avatars = threadMembers.map { AvatarItemUI(it.avatar) }
        )
    } else {
        null
    }
    // Upload jobs come first, so files still uploading appear ahead of uploaded files in allFiles.
    val uploadingFiles = uploadJobs.map { it.toFileItem() }

    val blockModels = mutableListOf<ItemUI>()

    // The markup is built once and reused for the text block and for the item's text field.
    val markup = message.toMessageText()


    val messageType = MessageType.fromSubtype(message.subtype)
    val emojies = mutableListOf<EmojiItem>()
    // For edited messages this whole block is skipped, so blocks and emojies stay empty.
    if (!message.isEdited) {
        // && binds tighter than ||, so a blank text still gets a text block when markup is
        // non-blank and is not the literal "null".
        if (message.text.isNotBlank() || !message.markup.isNullOrBlank() && message.markup != "null") {
            // Incoming webhooks always count as bots. Bot messages and add-on bot authors count
            // only when the markup has no blocks.
            val isBot =
                messageType.isIncomingWebhook() || message.isBot && markup.blocks.isNullOrEmpty() || author?.isAddonBot == true && markup.blocks.isNullOrEmpty()
            blockModels += formatter.formatMessageByType(markup, messageType, isBot, isBot)
        }

        val allFiles = uploadingFiles + uploadedFiles.map { it.toFileItem(myUserId) }
        if (allFiles.isNotEmpty()) {
            blockModels += MessageFilesUI(allFiles)
        }
        blockModels += secondaryAttachments.map {
            it.toSecondaryAttachmentUI(
                formatter
            )
        }
        blockModels += linkPreviews.map {
            it.toLinkPreviewUI(
                myUserId,
                formatter,
                workspacePreferences
            )
        }

        val reminders = messageReminders?.map {
            MessageReminderUI(
                reminderAt = it.reminderAt,
                reminderUid = it.reminderId,
                messageUid = it.messageId,
                workspaceUid = it.workspaceId,
                channelUid = it.channelId
            )
        }
        if (!reminders.isNullOrEmpty()) {
            blockModels += MessageRemindersUI(reminders)
        }

        callEntity?.let { blockModels += it.toCallModelForUser(myUserId) }
        if (groupedReactions.isNotEmpty() || ignoreEmpty) {
            emojies += groupedReactions
        }
    }

    // This model is built only when thread is true and there are replies. It starts with a
    // reply-count badge, then shows at most five members. For example, eight members give four
    // plain avatars plus one "more" avatar with remainingCount 3.
    val threadModelWithCount = if (thread && message.position != null && message.position > 0) {
        ThreadRepliesUI(
            lastReadId = message.readAt ?: 0,
            count = message.position,
            likes = message.reactionCount ?: 0,
            avatars = listOf(
                AvatarReplyCountItemUI(
                    threadCount = message.position,
                    withBadge = true
                )
            ) + threadMembers.take(5).mapIndexed { index, it ->
                if (threadMembers.size > 5 && index == 4) {
                    // The fifth slot becomes a "more" avatar only above five members; exactly five
                    // members show five plain avatars.
                    AvatarMoreItemUI(
                        avatarUrl = it.avatar,
                        remainingCount = threadMembers.size - 5
                    )
                } else {
                    AvatarItemUI(avatarUrl = it.avatar)
                }

            }
        )
    } else {
        null
    }

    // A missing author yields an empty name and avatar and false bot flags. isMine compares the
    // author id with myUserId.
    return UiMessageItem(
        id = message.messageId,
        globalId = message.sourceId,
        chatId = message.channelId,
        type = messageType,
        sentAt = message.updatedAt,
        text = markup,
        senderId = message.author,
        isMine = message.author == myUserId,
        isAlriliaBot = author?.isAlriliaBot ?: false,
        isAddonBot = author?.isAddonBot ?: false,
        senderAvatar = author?.avatar.orEmpty(),
        senderName = author?.name.orEmpty(),
        senderStatusEmoji = userWithStatus?.customStatusEmojiEntity?.createEmoji(),
        pinnedBy = pinnedMessageData?.pinnedBy?.name,
        savedAt = message.deletedAt,
        threadRootId = message.threadRootId,
        threadRepliesBlock = threadRepliesModel,
        isEdited = message.isEdited,
        isPinned = message.isPinned,
        isSaved = message.isStarred == true,
        senderStatus = author?.customStatus?.code,
        blocks = blockModels,
        isDeleted = message.isHidden,
        editorId = message.editorId,
        messageSource = message.sentAt,
        authorType = try {
            // valueOf throws for any string that is not a constant name, so unknown author types
            // fall back to WORKSPACE_USER.
            AuthorType.valueOf(message.authorType)
        } catch (_: Exception) {
            AuthorType.WORKSPACE_USER
        },
        isBot = message.isBot,
        isSyncMessage = message.isSystem,
        clientId = message.clientId,
        previewHash = message.markup.hashCode(),
        emojies = emojies,
        threadRepliesModel = threadModelWithCount
    )
}
