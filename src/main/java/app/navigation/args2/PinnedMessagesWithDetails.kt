package app.navigation.args2

import app.chat.embedded.MessageWithDetails
import app.conversation.actions.UiMessageItem
import app.workspace.WorkspacePreferences
import com.alrilia.feature.database.embedded.toMessage
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

// The pinned messages of a channel, read from the stored pins and the stored messages they point to.

/**
 * The channel's pinned messages, in the order of the stored pins, each with its relations; emits
 * again when a pin or one of the messages changes. Pins whose message isn't stored are left out.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun PinnedMessagesRepository.observePinnedMessages(workspaceId: String, channelId: String): Flow<List<MessageWithDetails>> =
    pinnedMessagesDao.observePinnedMessages(workspaceId, channelId).flatMapLatest { pins ->
        if (pins.isEmpty()) {
            flowOf(emptyList())
        } else {
            combine(pins.map { messagesRepository.messagesDao.observeMessageWithRelations(channelId, it.messageId) }) {
                it.filterNotNull()
            }
        }
    }

/** A pinned message as the message list shows it, for the active user. */
internal fun MessageWithDetails.toPinnedMessageItem(workspaceContext: WorkspacePreferences): UiMessageItem =
    toMessage(workspaceContext, workspaceContext.getActiveUserId().orEmpty(), emptyMap(), false, false)
