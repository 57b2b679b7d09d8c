package com.alrilia.feature.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.updateMessageText
import app.workspace.WorkspacePreferences
import chat.ChannelEventListener
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The open channel's session and the edits sent from its message input. Screens register a
 * [ChannelEventListener] in [events] to hear about changes to the channel.
 */
class ChannelViewModel @Inject constructor(
    val session: WorkspacePreferences,
    private val messagesRepository: MessagesRepository,
) : ViewModel() {

    /** The listener the current screen registered, removed again when this model is cleared. */
    var channelListener: ChannelEventListener? = null

    val events = ChannelEvents()

    /** Sends the new text of a message; onEdited runs once the server accepted it. */
    fun editMessage(channelId: String, messageId: String, text: MessageText, onEdited: () -> Unit) {
        val workspaceId = session.getActiveWorkspaceId() ?: return
        viewModelScope.launch {
            val response = runCatching {
                messagesRepository.updateMessageText(
                    workspaceId, channelId, messageId, MessageTextWithFiles(text.fallback, text.blocks, listOf())
                )
            }.getOrNull()
            if (response?.isSuccessful == true) onEdited()
        }
    }

    override fun onCleared() {
        channelListener?.let { events.listeners.remove(it) }
        channelListener = null
    }
}

/** The listeners told when the open channel changes. */
class ChannelEvents {
    val listeners = CopyOnWriteArrayList<ChannelEventListener>()

    fun notifyChannelChanged() = listeners.forEach { it.onChannelChanged() }
}

/** User groups can be opened only when the workspace has the feature. */
fun WorkspacePreferences.isUserGroupsEnabled(): Boolean = "USER_GROUPS" in features

/** The signed-in user's id, null when no one is signed in. */
fun WorkspacePreferences.currentUser(): String? = getActiveUserId()
