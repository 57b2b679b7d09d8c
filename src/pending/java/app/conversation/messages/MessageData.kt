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
) : Parcelable
