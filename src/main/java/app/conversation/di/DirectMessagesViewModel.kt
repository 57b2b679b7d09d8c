/*
 * Builds the direct-message list as a Flow by joining the channel list with each channel's last
 * message and turning every pair into a DirectMessageItem. Each time the channel list changes,
 * flatMapLatest switches the DAO query to the new list, and combine re-runs the mapping whenever
 * either source emits. Only direct or self channels are kept, and a hidden channel stays only
 * while it has unreads. The mapping resolves the displayed author, builds a preview with a sender
 * prefix or a forwarded-message line, and sorts newest first on the IO dispatcher.
 * fetchDirectMessages asks the repository to fetch for the active workspace and user.
 */
package app.conversation.di

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import app.database.dao.MessagesDao
import app.richtext2.RichTextEditor
import app.thread.TextHelper
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.R
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.hasActiveDnd
import com.alrilia.feature.database.embedded.isAddonBotChannel
import com.alrilia.feature.database.embedded.isDirectChannel
import com.alrilia.feature.database.embedded.isOnline
import com.alrilia.feature.database.embedded.isAlriliaBotChannel
import com.alrilia.feature.database.embedded.isSelfChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
class DirectMessagesViewModel(
    messagesDao: MessagesDao,
    channelsRepository: ChannelsRepository,
    private val messagesRepository: MessagesRepository,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceTimezone: UserIdStore,
    private val textFormatter: RichTextEditor,
) : BaseViewModel() {

    val directMessagesFlow: Flow<List<DirectMessageItem>> = combine(
        channelsRepository.channelsFlow,
        channelsRepository.channelsFlow.flatMapLatest { messagesDao.observeLastMessages(it) }
    ) { channels, messages ->
        val activeUserId = workspaceContext.getActiveUserId().orEmpty()
        val appCtx = workspaceContext.context

        val dmChannels = channels.filter { channel ->
            (channel.isDirectChannel() || channel.isSelfChannel())
                    && (!channel.channel.isHidden || channel.channel.unread > 0)
        }

        dmChannels.mapNotNull { channel ->
            val lastMessage = messages.find { it.channelId == channel.channel.channelId } ?: return@mapNotNull null
            val channelMembersCount = channel.members.size
            val lastMessageAuthorId = lastMessage.author
            val lastMessageAuthorFromDb = lastMessage.authorEntity
            // When you wrote the last message in a channel with other members, the row shows the
            // first other member's avatar and role. Otherwise, including a one-member self
            // channel, it uses the stored author. If neither exists, the channel is dropped.
            val effectiveAuthor = if (
                activeUserId == lastMessageAuthorId && channelMembersCount > 1
            ) {
                channel.members.firstOrNull { it.details.userId != activeUserId }?.details
            } else {
                lastMessageAuthorFromDb
            } ?: return@mapNotNull null

            val lastMessageText = lastMessage.text
            val blocks = lastMessage.blocks
            val converted = textFormatter.toSpanned(MessageText(lastMessageText, blocks))
            var messageText: CharSequence = converted
            val forwarded = lastMessage.sharedMessage
            val previewText: Spanned
            // Used only when the message has no text of its own but shares another message. The
            // preview becomes "[date] author:text", with no space after the colon.
            if (messageText.isEmpty() && forwarded != null) {
                val dateStr = formatTimestamp(
                    forwarded.entity.createdAtTimestampInMilli,
                    workspaceTimezone
                )
                val author = forwarded.author?.name.orEmpty()
                val forwardedText = textFormatter.toSpanned(MessageText(forwarded.entity.text.trim(), null))
                val spannable = SpannableStringBuilder()
                    .append("[$dateStr]")
                    .append(" ")
                    .append(author)
                    .append(":")
                    .append(forwardedText)
                previewText = SpannedString.valueOf(spannable ?: SpannableStringBuilder(""))
            } else {
                // Own message in a channel with more than one member gets the "you" prefix.
                // Others' messages get "name: " only when there are more than two members, so a
                // three-member group shows "name: text". A one-to-one chat or self channel gets no
                // prefix. Newline variants apply when the converted text has custom spans.
                val prefix = if (activeUserId == lastMessageAuthorId) {
                    // message is from you
                    if (channelMembersCount > 1) {
                        if (TextHelper.hasCustomSpans(converted)) appCtx.getString(R.string.you_with_dots_newline) else appCtx.getString(R.string.you_with_dots_space)
                    } else {
                        ""
                    }
                } else {
                    // message is from others
                    if (channelMembersCount > 2) {
                        // for group chat
                        if (TextHelper.hasCustomSpans(converted)) {
                            lastMessageAuthorFromDb?.let {
                                "${it.name}:\n" ?: ""
                            } ?: ""
                        } else {
                            lastMessageAuthorFromDb?.let {
                                "${it.name}: "
                            } ?: ""
                        }
                    } else {
                        // for 1-1
                        ""
                    }
                }

                // Runs after the prefix is chosen, so the span check above used the original
                // converted text.
                if( messageText.isBlank() ){
                    messageText = appCtx.getString( R.string.uploaded_an_attachment )
                }
                previewText = SpannableStringBuilder(prefix).append(messageText)
            }
            DirectMessageItem(
                channelId = channel.channel.channelId,
                avatar = effectiveAuthor.avatar,
                conversationTitle = channel.getChannelName(activeUserId),
                messageText = previewText,
                timestamp = lastMessage.timestamp,
                unreadCount = channel.channel.unread,
                memberCount = channel.members.size,
                userRole = effectiveAuthor.role,
                isOnline = channel.isOnline(activeUserId),
                isDnd = channel.hasActiveDnd(activeUserId),
                isAlriliaBot = channel.isAlriliaBotChannel(),
                isAddonBot = channel.isAddonBotChannel()
            )
        }.sortedWith(DescendingTimestampComparator())
    }.flowOn(Dispatchers.IO)

    /**
     * Missing workspace or user ids are passed as empty strings.
     */
    suspend fun fetchDirectMessages(){
        messagesRepository.fetchDirectMessages(
            workspaceId = workspaceContext.getActiveWorkspaceId().orEmpty(),
            activeUserId = workspaceContext.getActiveUserId().orEmpty()
        )
    }

}
