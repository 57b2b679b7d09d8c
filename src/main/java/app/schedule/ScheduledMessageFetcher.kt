/*
 * Turns an optional updated scheduled message into a display item and merges the scheduled,
 * persisted and new file lists into one. The combined list is stored back on the shared
 * ScheduledMessageManager and also copied into the returned item. Text is formatted only while the
 * manager's isAvailable flag is set, and the first call that formats clears it.
 */
package app.schedule

import android.text.Spannable
import app.channel.embedded.ScheduledMessageEmbedded
import app.attachments.TempFileItem
import app.drafts.fromJson
import app.scheduling.ScheduledMessageItem
import com.alrilia.feature.conversation.data.MessageText

class ScheduledMessageFetcher(
    private val params: ScheduledMessageManager
) {
    suspend operator fun invoke(
        updatedScheduledMessage: ScheduledMessageEmbedded?,
        persistedScheduledMessages: List<TempFileItem>,
        scheduledMessages: List<TempFileItem>
    ) : ScheduledMessageItem? {

        // Stays null when no update is given; the lists below are still merged and stored in that
        // case.
        val updatedScheduledMessageItem = updatedScheduledMessage?.let {
            // The message text is formatted only once; later updates carry no spannable text
            val spannableMessageText: Spannable? = if(params.isAvailable) {
                // The flag is cleared before the formatter runs, so if formatting throws, later
                // calls still skip formatting.
                params.isAvailable = false
                params.messageTextFormatter.formatMessageText(
                    MessageText.fromJson(
                        updatedScheduledMessage.scheduledMessage?.text,
                        updatedScheduledMessage.scheduledMessage?.blocks
                    ),
                    showLinkPreviews = false,
                    isEdit = true,
                )
            } else {
                null
            }

            updatedScheduledMessage.toScheduledItem(
                activeUserId = params.conversationId,
                messageContentText = spannableMessageText,
                recurrenceTextFormatter = params.recurrenceTextFormatter
            )
        }
        val temporalSchedule = updatedScheduledMessageItem?.tempFileItems ?: emptyList()
        // Order is fixed as scheduled, then persisted, then the update's own items. For example,
        // 2, 1 and 3 items give 6, in that order.
        val allScheduledMessages =
            scheduledMessages + persistedScheduledMessages + temporalSchedule
        // A side effect on the shared manager, done on every call, even when the result is null.
        params.scheduledMessages = allScheduledMessages

        // Returns a copy of the item that differs only in tempFileItems, which is swapped for the
        // merged list.
        return updatedScheduledMessageItem?.let {
            ScheduledMessageItem(
                scheduledMessageId = it.scheduledMessageId,
                channelId = it.channelId,
                participantAvatar = it.participantAvatar,
                conversationTitle = it.conversationTitle,
                messageText = it.messageText,
                timestamp = it.timestamp,
                channelType = it.channelType,
                tempFileItems = allScheduledMessages,
                spannableMessageText = it.spannableMessageText,
                channelMembers = it.channelMembers,
                recurrenceMessageItem = it.recurrenceMessageItem,
                recurrenceText = it.recurrenceText,
                otherMember = it.otherMember
            )
        }
    }
}
