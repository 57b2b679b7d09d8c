package app.conversation.messages

import android.os.Parcelable
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.parcelize.Parcelize

/**
 * The message the actions sheet was opened for, with the flags that decide which actions it
 * offers (edit, delete, copy, mark unread, reply in thread, remind me, pin, save, follow).
 */
@Parcelize
data class MessageData(
    val messageId: String,
    val channelId: String,
    val text: MessageText,
    val threadRootId: String,
    val isFollowing: Boolean,
    val isPinned: Boolean,
    val isSaved: Boolean,
    val isOwnMessage: Boolean,
    val isPending: Boolean,
    val isSystemMessage: Boolean,
    val isThreadReply: Boolean,
    val isUnread: Boolean,
    val reminderCount: Int?,
    val canMarkUnread: Boolean,
    val canReact: Boolean,
    val canSetReminder: Boolean,
    val isFromBot: Boolean,
) : Parcelable {
    /**
     * The conversation screen's form: the row's state as it shows it. Pending means still
     * uploading; listItemsCount is the number of reminders set on the message; a reply is a message with a thread root other than itself; a deleted or system
     * message takes no reactions, reminders or unread marks.
     */
    constructor(
        messageId: String, channelId: String, text: MessageText, isEdited: Boolean, isSaved: Boolean,
        isPinned: Boolean, threadRootId: String, hasThread: Boolean, isUploading: Boolean, isFollowing: Boolean,
        hasReactions: Boolean, isUnread: Boolean, isTextMessage: Boolean, isSystemMessage: Boolean,
        createdAt: Long, listItemsCount: Int?, canEdit: Boolean, isSelfChannel: Boolean, isOwnMessage: Boolean,
        isDeleted: Boolean, canOpenChannel: Boolean, isBotMessage: Boolean = false,
    ) : this(
        messageId, channelId, text, threadRootId, isFollowing, isPinned, isSaved, isOwnMessage, isUploading,
        isSystemMessage, threadRootId.isNotBlank() && threadRootId != messageId, isUnread, listItemsCount,
        !isOwnMessage && !isDeleted && !isSystemMessage, !isDeleted && !isSystemMessage,
        !isDeleted && !isSystemMessage, isBotMessage,
    )
}
