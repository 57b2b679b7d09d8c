package app.schedule

import app.channel.update.ChannelType
import app.chat.embedded.ChannelDetailsEmbedded
import app.thread.TextHelper
import android.text.Spanned
import android.text.Spannable
import app.channel.embedded.ScheduledMessageEmbedded
import app.drafts.fromJson
import app.recurrence.RecurrenceTextFormatter
import app.text.MessageTextFormatter
import app.richtext2.RichTextEditor
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The workspace's scheduled messages, each with its stored files, its channel and the channel's
 * members (as they are when the list changes). A message whose channel is not stored is left out;
 * upload jobs still running are not listed here.
 */
internal fun MessagesRepository.observeScheduledMessageDetails(workspaceId: String): Flow<List<ChannelDetailsEmbedded>> =
    scheduledMessageDao.observeScheduledMessages(workspaceId).map { messages ->
        messages.mapNotNull { message ->
            val channel = channelsDao.observeChannelById(message.channelId).first() ?: return@mapNotNull null
            ChannelDetailsEmbedded(
                message,
                emptyList(),
                filesDao.getFilesForMessage(message.scheduledMessageId),
                channel.channel,
                channel.members
            )
        }
    }.flowOn(Dispatchers.IO)

/**
 * The title of a scheduled message's conversation: direct and group conversations are named after
 * their members other than [activeUserId], a self conversation after its member, other channels by
 * their name.
 */
internal fun TextHelper.Companion.resolveChannelName(details: ChannelDetailsEmbedded, activeUserId: String): String =
    when (details.creator.channelType) {
        ChannelType.Direct, ChannelType.Group ->
            details.members.filter { it.details.userId != activeUserId }.joinToString { it.details.name }
        ChannelType.Self -> details.members.firstOrNull()?.details?.name.orEmpty()
        else -> details.creator.name
    }

internal fun TextHelper.Companion.isSelfChannel(details: ChannelDetailsEmbedded): Boolean =
    details.creator.channelType == ChannelType.Self

/** The id of the scheduled message the server created. */
internal val ScheduledMessage.messageId: String get() = id

/** The avatar of the conversation a scheduled message goes to. */
internal val ScheduledMessageItem.channelAvatar: String get() = participantAvatar

internal fun RichTextEditor.toSpanned(text: MessageText): Spanned = RichTextEditor.toSpanned(this, text)

/**
 * The text formatted for display, with link previews only when [expandOgLinks] is set. The given
 * text itself is never changed here, so [clearOriginal] has nothing to clear.
 */
internal suspend fun MessageTextFormatter.formatForDisplay(
    messageText: MessageText,
    expandOgLinks: Boolean,
    clearOriginal: Boolean,
): Spannable = formatMessageText(messageText, showLinkPreviews = expandOgLinks)

/** The text of a stored message from its plain text and its blocks as JSON. */
internal fun MessageText.Companion.from(text: String?, blocks: String?): MessageText = fromJson(text, blocks)

/** The list item of a scheduled message for the conversation [conversationId]. */
internal fun ScheduledMessageEmbedded.toScheduledItem(
    conversationId: String,
    spannableMessageText: Spannable?,
    recurrenceTextFormatter: RecurrenceTextFormatter,
) = toScheduledItem(
    activeUserId = conversationId,
    messageContentText = spannableMessageText,
    recurrenceTextFormatter = recurrenceTextFormatter,
)
