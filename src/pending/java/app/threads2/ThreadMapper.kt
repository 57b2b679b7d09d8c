package app.threads2

import androidx.compose.ui.platform.f0_2
import androidx.compose.ui.platform.g0_2
import app.conversation.actions.UiMessageItem
import app.emoji.picker.EmojiItem
import app.messageui.ListItem
import app.messageui.MessageFilesUi
import app.messageui.MessageReactionsUi
import app.messageui.MessageReminderUi
import app.messageui.ReminderItem
import app.messageui.ThreadRepliesItem
import app.sharedmessage.toSharedMessageListItem
import app.workspace.UserIdStore
import app.channel.update.AuthorType
import com.alrilia.feature.conversation.data.LinkPreviewItem
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import com.alrilia.feature.database.embedded.toReplyEmbedded
import com.alrilia.feature.database.embedded.toSharedMessage
import com.alrilia.feature.emoji.Emoji
import threads.ThreadInfoItem

/**
 * Map thread to UI model
 */
internal fun ThreadEmbedded.toThreadModel(
    workspaceTimezone: UserIdStore,
    currentUserId: String?,
    emojiMap: Map<String, Emoji>,
    includeUnread: Boolean,
    unreadState: UnreadState?
): UiMessageItem {
    val root = message
    val author = user

    // Missing timestamps become 0 so the replies item always gets a number.
    val threadLastMark = root.threadLastMarkTimestamp ?: 0L
    val threadLastReply = root.threadLastReplyTimestamp ?: 0L

    // One item per reaction code, in first-seen order. For example a by u1, a by u2 and b by u2,
    // with current user u2, gives a:2 and b:1, both reacted.
    val reactions = this.reactions.groupingBy { it.code }.eachCount().map { (key, count) ->
        EmojiItem(
            shortcode = key,
            count = count,
            isMine = this.reactions.count { it.userId == currentUserId && it.code == key } > 0,
            emoji = emojiMap[key]
        )
    }

    // Thread info
    val threadInfo = root.repliesCount?.let {
        // Only built when repliesCount is present; otherwise threadInfo stays null.
        ThreadInfoItem(
            lastMarkTimestamp = root.threadLastMarkTimestamp ?: 0L,
            replyCount = it,
            lastReplyTimestamp = root.threadLastReplyTimestamp ?: 0L,
            participantAvatars = threadMembers.map { it.avatar }
        )
    }

    val uploadjobs = uploadJobs.map { it.toFileItem() }
    // Sorted by id so file order is stable across reloads.
    val files = uploadedFiles
        .sortedBy { it.id }
        .map { it.toFileItem(currentUserId) }

    val secondaryAttachments = this.secondaryAttachments
    val linkPreviews = this.linkPreviews
    val sharedMessage = this.sharedMessage

    // Pending upload jobs come before uploaded files.
    val combinedFiles = uploadjobs + files

    val embeds = mutableListOf<ListItem>()

    // Deleted messages get no embeds, although the plain files and attachment fields below are
    // still filled.
    if (!root.deleted) {
        if (combinedFiles.isNotEmpty()) {
            embeds += MessageFilesUi(files = combinedFiles)
        }

        // Embed order is files, secondary attachments, shared message, link previews, reminders,
        // then reactions.
        embeds += secondaryAttachments.map { g0_2.e(it) }

        sharedMessage?.let { embeds += it.toSharedMessageListItem(currentUserId) }

        embeds += linkPreviews.map { f0_2.i(it, currentUserId) }

        val reminders = messageReminders?.map {
            MessageReminderUi(
                reminderAt = it.reminderAt,
                reminderId = it.reminderId,
                messageId = it.messageId,
                workspaceId = it.workspaceId,
                channelId = it.channelId
            )
        }

        // A null or empty reminder list adds nothing.
        if (reminders?.isNotEmpty() == true) {
            embeds += ReminderItem(
                reminders = reminders
            )
        }

        if (reactions.isNotEmpty()) {
            embeds += MessageReactionsUi(
                reactions = reactions
            )
        }
    }

    // The replies item needs both the flag and a known reply count.
    if (includeUnread) {
        root.repliesCount?.let {
            val unreadCount =
                when (unreadState) {
                    // With 7 replies, AllState or null gives 7, HiddenState gives 7 - 2 = 5, and
                    // Unread(3) gives 3.
                    UnreadState.AllState, null -> it
                    UnreadState.HiddenState -> (it - UnreadState.HiddenState.code)
                    is UnreadState.Unread -> unreadState.count
                }

            embeds += ThreadRepliesItem(
                unreadCount = unreadCount,
                lastMarkTimestampMilli = threadLastMark,
                threadLastReplyTimestampMilli = threadLastReply,
                threads = emptyList()
            )
        }
    }

    // An unknown status code leaves authorStatus empty.
    val customStatus = author?.customStatus?.code?.let { emojiMap[it] }

    return UiMessageItem(
        id = root.messageId,
        localId = root.localId,
        channelId = root.channelId,
        type = root.subtype.takeUnless { it.isNullOrBlank() }?.let {
            // A null or blank subtype maps to text. A name valueOf rejects maps to unknown instead
            // of throwing.
            try {
                MessageType.valueOf(it)
            } catch (e: RuntimeException) {
                MessageType.unknown
            }
        } ?: MessageType.text,
        createdAt = root.timestampMilli,
        text = MessageText(root.text, root.blocks),
        author = root.author,
        isAuthor = root.author == currentUserId,
        isBot = author?.isAlriliaBot ?: false,
        isAddonBot = author?.isAddonBot ?: false,
        authorAvatar = author?.avatar ?: "",
        authorName = author?.name ?: "",
        authorStatus = customStatus?.emoji ?: "",
        reactions = reactions,

        // Threads
        threadRootMessageId = root.threadRootId ?: "",
        threadInfo = threadInfo,

        pinnedMessageTeamMate = pinnedMessageData?.pinnedBy?.name,
        bookmarked = root.savedTimestampMilli,

        // Embeds
        files = combinedFiles,
        secondaryAttachments = secondaryAttachments.map { item ->
            item.toReplyEmbedded()
        },
        sharedMessage = sharedMessage?.toSharedMessage(
            workspaceTimezone,
            currentUserId
        ),
        linkPreviews = linkPreviews.map { item ->
            LinkPreviewItem.fromEntity(
                entity = item.linkPreviewEntity,
            )
        },

        isDeleted = root.deleted,
        isEdited = root.edited,
        isFollowing = root.isFollowing ?: false,
        statusCode = author?.customStatus?.code,

        embeds = embeds,
        showInChannel = root.replySentToChannel,
        rootMessageText = root.rootMessageText,
        isGroupHead = false,
        authorType = try {
            // Any name valueOf rejects falls back to WORKSPACE_USER.
            AuthorType.valueOf(root.authorType)
        } catch (e: Exception) {
            AuthorType.WORKSPACE_USER
        },
        isScheduled = false,
        unreadState = root.unread
    )
}
