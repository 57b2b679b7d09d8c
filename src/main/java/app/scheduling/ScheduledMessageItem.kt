/*
 * Represents one scheduled message for display and converts it into the parcelable dialog model.
 * equals and hashCode are written by hand: the channel member list counts only by its size, and
 * the Spannable text is left out of both, so two items compare by content even when their span
 * objects differ.
 */
package app.scheduling

import android.text.Spannable
import app.attachments.TempFileItem
import app.channel.update.ChannelType
import app.drafts.OtherMember
import app.drafts.RecurrenceMessageItem
import app.entities.UserDetailsEntity
import com.alrilia.feature.conversation.data.MessageText

data class ScheduledMessageItem(
    val scheduledMessageId: String,
    val channelId: String,
    val participantAvatar: String,
    val conversationTitle: String?,
    val messageText: MessageText,
    val timestamp: Long,
    val channelType: ChannelType,
    val tempFileItems: List<TempFileItem>,
    val spannableMessageText: Spannable,
    val channelMembers: List<UserDetailsEntity>?,
    val recurrenceMessageItem: RecurrenceMessageItem?,
    val recurrenceText: String?,
    val otherMember: OtherMember?
) : ScheduleItem {
     companion object {
         /**
          * Copies fields one to one, with two exceptions: channelMembers becomes its size (null
          * stays null), and draftId is always null. The Spannable is passed on as a CharSequence.
          */
         fun toDialogItem(scheduledMessageItem: ScheduledMessageItem): ScheduleMessageDialogItem {
             return ScheduleMessageDialogItem(
                 messageText = scheduledMessageItem.messageText,
                 sendAt = scheduledMessageItem.timestamp,
                 channelId = scheduledMessageItem.channelId,
                 draftId = null,
                 channelType = scheduledMessageItem.channelType,
                 files = scheduledMessageItem.tempFileItems,
                 scheduledMessageId = scheduledMessageItem.scheduledMessageId,
                 conversationTitle = scheduledMessageItem.conversationTitle,
                 participantAvatar = scheduledMessageItem.participantAvatar,
                 recurrenceMessageItem = scheduledMessageItem.recurrenceMessageItem,
                 channelMemberCount = scheduledMessageItem.channelMembers?.size,
                 otherMember = scheduledMessageItem.otherMember,
                 spannableMessageText = scheduledMessageItem.spannableMessageText
             )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check runs before the cast below, so that cast cannot fail.
        if (other?.javaClass != javaClass) return false

        other as ScheduledMessageItem

        // spannableMessageText is not compared, so items that differ only in spans are equal.
        if (timestamp != other.timestamp) return false
        if (scheduledMessageId != other.scheduledMessageId) return false
        if (channelId != other.channelId) return false
        if (participantAvatar != other.participantAvatar) return false
        if (conversationTitle != other.conversationTitle) return false
        if (messageText != other.messageText) return false
        if (channelType != other.channelType) return false
        if (tempFileItems != other.tempFileItems) return false
        // Only member counts are compared. Lists [A, B] and [C, D] match, null matches null, but
        // null does not match an empty list.
        if (channelMembers?.size != other.channelMembers?.size) return false
        if (recurrenceMessageItem != other.recurrenceMessageItem) return false
        if (recurrenceText != other.recurrenceText) return false
        if (otherMember != other.otherMember) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal items always get equal hashes. It starts
     * from timestamp and folds in each field with a factor of 31.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + scheduledMessageId.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + participantAvatar.hashCode()
        result = 31 * result + (conversationTitle?.hashCode() ?: 0)
        result = 31 * result + messageText.hashCode()
        result = 31 * result + channelType.hashCode()
        result = 31 * result + tempFileItems.hashCode()
        // A null list adds 0, and so does an empty list (size 0). This is allowed because unequal
        // items may share a hash.
        result = 31 * result + (channelMembers?.size?.hashCode() ?: 0)
        result = 31 * result + (recurrenceMessageItem?.hashCode() ?: 0)
        result = 31 * result + (recurrenceText?.hashCode() ?: 0)
        result = 31 * result + (otherMember?.hashCode() ?: 0)
        return result
    }
}
