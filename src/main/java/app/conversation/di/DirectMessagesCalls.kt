package app.conversation.di

import android.text.Spanned
import app.annotations2.safeWebRequest
import app.calls.scope.DateTimeUtils
import app.chat.embedded.ChannelWithUsers
import app.chat.embedded.MessageWithAuthor
import app.database.dao.MessagesDao
import app.feature.handlers.Either
import app.messages2.FetchDirectMessagesCoroutine
import app.richtext2.RichTextEditor
import app.thread.TextHelper
import app.workspace.UserIdStore
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/*
 * What the direct messages list asks of the DAO, the repository and the formatters.
 */

/** How many direct conversations one fetch brings. */
private const val DIRECT_MESSAGES_LIMIT = 50

/**
 * The latest top-level message of each channel, with its author found among the channel's
 * members. The stored row holds no shared message, so sharedMessage stays null.
 */
internal fun MessagesDao.observeLastMessages(channels: List<ChannelWithUsers>): Flow<List<MessageWithAuthor>> =
    if (channels.isEmpty()) {
        flowOf(emptyList())
    } else {
        combine(
            channels.map { channel ->
                observeMessages(channel.channel.channelId).map { messages ->
                    messages.firstOrNull()?.let { m ->
                        MessageWithAuthor(
                            m.messageId, m.channelId, m.text, m.blocks, m.author, m.timestamp, null,
                            channel.members.firstOrNull { it.details.userId == m.author }?.details,
                        )
                    }
                }
            },
        ) { lastMessages -> lastMessages.filterNotNull() }
    }

/** Fetches the user's direct conversations with their last messages and stores those messages. */
internal suspend fun MessagesRepository.fetchDirectMessages(workspaceId: String, activeUserId: String) {
    val response = safeWebRequest {
        FetchDirectMessagesCoroutine(this, workspaceId, activeUserId, DIRECT_MESSAGES_LIMIT, 0).invoke()
    }
    if (response is Either.Success) {
        response.value.directChannels.forEach { insertMessages(it.channel.id, listOf(it.lastMessage)) }
    }
}

internal fun RichTextEditor.toSpanned(text: MessageText): Spanned = RichTextEditor.toSpanned(this, text)

/** The date of [millis] in the workspace's time zone, or "" without one (0). */
internal fun formatTimestamp(millis: Long, timezone: UserIdStore): String = DateTimeUtils.formatDateOrEmpty(millis, timezone)

/** Whether the text starts with a list, code or quote block. */
internal fun TextHelper.Companion.hasCustomSpans(spanned: Spanned): Boolean = hasBlockSpans(spanned)
