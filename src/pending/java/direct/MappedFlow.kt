/*
 * Wraps a paging flow of stored direct-channel rows and turns each row into a DirectMessageItem
 * for the conversation list. For every row it finds the last message's author among the channel
 * members and formats the message text with the view model's formatter. It then derives a fallback
 * status string, sender prefixes and a status emoji from the member count and the active user. The
 * view model supplies the formatter, the emoji lookup and the active user id, and activeUserId is
 * read again for every item. Each upstream PagingData yields exactly one emitted PagingData.
 */
package direct

import android.text.SpannableString
import androidx.paging.PagingData
import androidx.paging.map
import app.text.MessageTextFormatter
import message.ui.BlockActionsUI
import app.channel.embedded.DirectMessageEmbedded
import channel.getCustomStatusText
import channel.getDisplayName
import channel.isBotDisabled
import channel.isDndActive
import channel.isMuted
import channel.isUserOnline
import com.alrilia.R
import app.entities.WorkspaceMemberRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import richtext.hasNoSpecialSpans

class MappedFlow(
    private val upstream: Flow<PagingData<DirectMessageEmbedded>>,
    private val mapper: DirectMessagesViewModel
) : Flow<PagingData<DirectMessageItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<DirectMessageItem>>) {
        upstream.collect { urPaging ->
            val outPaging = urPaging.map { item ->
                val dc = item.directChannel
                val message = item.lastMessage.message
                val participants = dc.members
                // The author is null when the message's author is not among the channel members,
                // and both prefixes below then fall back to empty or null.
                val messageAuthor = participants.firstOrNull { userDetails ->
                    userDetails.details.userId == message.author
                }?.details

                // Bot messages without blocks are formatted as secondary blocks with wrapped
                // number lists.
                val breaksText =
                    messageAuthor?.isAddonBot == true && message.blocks.isNullOrEmpty()
                val raw = message.toMessageText()
                val parsedBlocks = mapper.textFormatter.formatMessageText(
                    messageText = raw,
                    isForSecondaryBlocks = breaksText,
                    wrapNumberList = breaksText
                )

                // Joined only to test for visible text and special spans; the item carries the
                // parsed blocks, not this string.
                val previewText: SpannableString = MessageTextFormatter.joinBlocks(null, parsedBlocks)
                val userId = mapper.activeUserId()
                val userDetails = item.getUserDetails(userId)
                // Falls back to the active user's own id when no user details are found, so the
                // emoji lookup always gets an id.
                val targetUserId = userDetails?.userId ?: userId
                val hasSharedMessage =
                    item.linkPreviews.firstOrNull()?.linkPreviewEntity?.type == "message"
                // A fallback string is chosen only when the joined text is blank, in this
                // priority: shared message, deleted, interactive blocks, attachment. Example: a
                // blank deleted message that has a message-type link preview still shows the
                // shared-message string.
                val statusRes = if (previewText.isBlank()) {
                    when {
                        hasSharedMessage -> R.string.shared_a_message
                        message.deleted -> R.string.message_deleted
                        parsedBlocks.any { it is BlockActionsUI } -> R.string.interactive_elements_default_text
                        else -> R.string.uploaded_an_attachment
                    }
                } else null

                // The author name prefix appears only in channels with more than two members.
                // Plain text gets a newline after the colon; text with special spans gets a space.
                val whoSentPrefix = when {
                    participants.size > 2 -> if (previewText.hasNoSpecialSpans()) {
                        messageAuthor?.let { "${it.name}:\n" } ?: ""
                    } else {
                        messageAuthor?.let { "${it.name}: " } ?: ""
                    }

                    else -> ""
                }

                // In a channel of three or more members where the active user wrote the message,
                // both whoSentPrefix and youPrefixRes are set.
                val isYou = userId == messageAuthor?.userId
                val youPrefixRes = when {
                    isYou && participants.size > 1 -> {
                        if (previewText.hasNoSpecialSpans()) R.string.you_with_dots_newline
                        else R.string.you_with_dots_space
                    }

                    else -> null
                }

                // The status emoji is looked up only for channels of at most two members, from the
                // target user's custom status text.
                val emoji = when {
                    participants.size > 2 -> null
                    else -> mapper.emojisRepository.getEmojiFromEmojiCode(
                        dc.getCustomStatusText(targetUserId)
                    )
                }
                // previewText carries the fallback string resource, or null when the formatted
                // text is not blank. role defaults to USER when no user details are found.
                DirectMessageItem(
                    workspaceId = message.workspaceId,
                    channelId = dc.channel.channelId,
                    avatar = userDetails?.avatar.orEmpty(),
                    displayName = dc.getDisplayName(userId),
                    previewBlocks = parsedBlocks,
                    previewText = statusRes,
                    whoSentPrefix = whoSentPrefix,
                    youPrefixRes = youPrefixRes,
                    createdAt = message.timestamp,
                    unread = dc.channel.unread,
                    membersCount = participants.size,
                    role = userDetails?.role ?: WorkspaceMemberRole.USER,
                    isOnline = dc.isUserOnline(userId),
                    isDndMode = dc.isDndActive(userId),
                    isMuted = dc.isMuted(),
                    isBotDisabled = dc.isBotDisabled(),
                    userStatusEmoji = emoji
                )
            }
            // Emits once for every upstream emission, without filtering or merging.
            collector.emit(outPaging)
        }
    }
}
