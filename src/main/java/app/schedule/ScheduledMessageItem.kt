/*
 * Carries one scheduled message's fields to the handler that cancels, deletes, selects,
 * reschedules or sends it now.
 */
package app.schedule

import app.files.RemoteFileEntity
import app.files.UploadFileEntity
import app.channel.update.ChannelType
import com.alrilia.feature.conversation.data.MessageText

/**
 * Files may hold nulls, which the reschedule branch drops before use.
 */
data class ScheduledMessageItem(
    val scheduledMessageId: String,
    val channelId: String,
    val participantAvatar: String,
    val conversationTitle: String?,
    val messageText: MessageText,
    val timestamp: Long,
    val channelType: ChannelType,
    val channelMemberCount: Int?,
    val files: List<RemoteFileEntity?>,
    val uploadJobs: List<UploadFileEntity?>,
)
