/*
 * Builds a UiMessageItem from a loaded ThreadEmbedded. It counts reactions per shortcode, merges
 * pending uploads with uploaded files, and gathers embeds in a fixed order unless the message is
 * deleted. It then resolves the reply summaries and enum fields, using fallbacks where a value is
 * missing or unknown. threadInfoItem always carries the raw reply count, while threadReplies
 * exists only when includeUnread is set and adjusts the count by unreadState.
 */
package app.threads2

import app.conversation.actions.UiMessageItem
import app.emoji.EmojiItem
import message.ui.ItemUI
import message.ui.MessageFilesUI
import message.ui.AvatarItemUI
import message.ui.MessageReminderUI
import message.ui.MessageRemindersUI
import message.ui.ThreadRepliesUI
import app.json.adapters.BlockListAdapterFactory
import app.workspace.UserIdStore
import app.channel.update.AuthorType
import com.alrilia.feature.database.embedded.toAttachmentUi
import com.alrilia.feature.database.embedded.toLinkPreviewUi
import com.alrilia.feature.database.embedded.toSharedMessageUi
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageType
import app.callback.EmojiItem as Emoji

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

    // Missing timestamps become 0, and these values go into threadReplies.
    val threadLastMark = root.threadLastMarkTimestamp ?: 0L
    val threadLastReply = root.threadLastReplyTimestamp ?: 0L

    // Example: reactions smile by A, smile by B and tada by B, with currentUserId B, give smile
    // count 2 and tada count 1, both with isMine true. emoji is null for a shortcode not in
    // emojiMap.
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
        // Built whenever repliesCount is non-null, whatever includeUnread is, so it always shows
        // the full count.
        ThreadRepliesUI(
            lastMarkTimestamp = root.threadLastMarkTimestamp ?: 0L,
            replyCount = it,
            lastReplyTimestamp = root.threadLastReplyTimestamp ?: 0L,
            participantsAvatars = threadMembers.map { AvatarItemUI(it.avatar) }
        )
    }

    val uploadjobs = uploadJobs.map { it.toFileItem() }
    // Uploaded files are ordered by id and come after the pending upload jobs in combinedFiles. A
    // null currentUserId is passed on as an empty string.
    val files = uploadedFiles
        .sortedBy { it.id }
        .map { it.toFileItem(currentUserId.orEmpty()) }

    val secondaryAttachments = this.secondaryAttachments
    val linkPreviews = this.linkPreviews
    val sharedMessage = this.sharedMessage

    val combinedFiles = uploadjobs + files

    val embeds = mutableListOf<ItemUI>()

    // A deleted message gets no embeds at all, even when files, previews or reminders are still
    // attached.
    if (!root.deleted) {
        if (combinedFiles.isNotEmpty()) {
            embeds += MessageFilesUI(files = combinedFiles)
        }

        // Embed order is files, secondary attachments, shared message, link previews, then
        // reminders.
        embeds += secondaryAttachments.map { it.toAttachmentUi() }

        sharedMessage?.let { embeds += it.toSharedMessageUi(currentUserId.orEmpty(), workspaceTimezone) }

        embeds += linkPreviews.map { it.toLinkPreviewUi(currentUserId.orEmpty(), workspaceTimezone) }

        val reminders = messageReminders?.map {
            MessageReminderUI(
                reminderAt = it.reminderAt,
                reminderId = it.reminderId,
                messageId = it.messageId,
                workspaceId = it.workspaceId,
                channelId = it.channelId
            )
        }

        // A null reminder list and an empty one both add nothing.
        if (reminders?.isNotEmpty() == true) {
            embeds += MessageRemindersUI(
                list = reminders
            )
        }
    }

    var threadReplies: ThreadRepliesUI? = null
    // Without includeUnread, or when repliesCount is null, threadReplies stays null.
    if (includeUnread) {
        root.repliesCount?.let {
            // Example for 7 replies: AllState or a null state shows 7, HiddenState shows 7 minus
            // its code 2, which is 5, and Unread(3) shows 3 whatever repliesCount is.
            val unreadCount =
                when (unreadState) {
                    UnreadState.AllState, null -> it
                    UnreadState.HiddenState -> (it - UnreadState.HiddenState.code)
                    is UnreadState.Unread -> unreadState.count
                }

            threadReplies = ThreadRepliesUI(
                replyCount = unreadCount,
                lastMarkTimestamp = threadLastMark,
                lastReplyTimestamp = threadLastReply,
                participantsAvatars = threadMembers.map { AvatarItemUI(it.avatar) }
            )
        }
    }

    // An unknown status code leaves authorStatusEmoji null.
    val customStatus = author?.customStatus?.code?.let { emojiMap[it] }

    return UiMessageItem(
        id = root.messageId,
        localId = root.localId,
        channelId = root.channelId,
        messageType = root.subtype.takeUnless { it.isNullOrBlank() }?.let {
            // A null or blank subtype gives text, and a name with no MessageType constant is
            // caught and gives unknown.
            try {
                MessageType.valueOf(it)
            } catch (e: RuntimeException) {
                MessageType.unknown
            }
        } ?: MessageType.text,
        timestamp = root.timestampMilli,
        messageText = MessageText(root.text, root.blocks?.let { BlockListAdapterFactory.createBlockAdapter().fromJson(it) }),
        authorId = root.author,
        userIsOwner = root.author == currentUserId,
        isFromAlriliaBot = author?.isAlriliaBot ?: false,
        isAddonBot = author?.isAddonBot ?: false,
        authorAvatar = author?.avatar ?: "",
        authorDisplayName = author?.name ?: "",
        authorStatusEmoji = customStatus,
        reactions = reactions,

        // Threads
        threadRootId = root.threadRootId ?: "",
        threadInfoItem = threadInfo,

        pinnedBy = pinnedMessageData?.pinnedBy?.name,
        savedTimestampMilli = root.savedTimestampMilli,

        deleted = root.deleted,
        edited = root.edited,
        isFollowing = root.isFollowing ?: false,
        statusCode = author?.customStatus?.code,

        uiMessageItems = embeds,
        replySentToChannel = root.replySentToChannel,
        rootMessageText = root.rootMessageText,
        authorType = try {
            // Any exception from valueOf, such as a name with no matching constant, falls back to
            // WORKSPACE_USER.
            AuthorType.valueOf(root.authorType)
        } catch (e: Exception) {
            AuthorType.WORKSPACE_USER
        },
        isUnread = root.unread,
        messageBlocksHashCode = root.blocks?.hashCode() ?: 0,
        threadReplies = threadReplies
    )
}
