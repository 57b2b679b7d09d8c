/*
 * Parcelable model handed to the scheduling dialog. It is built by
 * ScheduledMessageItem.toDialogItem and carries channel, text, attachments, send time, recurrence
 * and display details.
 */
package app.scheduling

import android.os.Parcelable
import app.attachments.TempFileItem
import app.channel.update.ChannelType
import app.drafts.OtherMember
import app.drafts.RecurrenceMessageItem
import com.alrilia.feature.conversation.data.MessageText
import kotlinx.parcelize.Parcelize

/**
 * files defaults to an empty list. draftId is nullable, and toDialogItem always sets it to null.
 */
@Parcelize
data class ScheduleMessageDialogItem(
    val channelId: String,
    val messageText: MessageText,
    val scheduledMessageId: String,
    val draftId: String?,
    val files: List<TempFileItem> = listOf(),
    val sendAt: Long,
    val recurrenceMessageItem: RecurrenceMessageItem?,
    val channelType: ChannelType,
    val channelMemberCount: Int?,
    val participantAvatar: String,
    val conversationTitle: String?,
    val otherMember: OtherMember?,
    val spannableMessageText: CharSequence?,
) : Parcelable
