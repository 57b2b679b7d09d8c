package app.navigation.args2

import app.conversation.actions.UiMessageItem
import app.text.MessageTextFormatter
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class PinnedMessagesViewModel(
    val workspaceContext: WorkspacePreferences,
    val pinnedMessagesRepository: PinnedMessagesRepository,
    val messageTextFormatter: MessageTextFormatter,
) : BaseViewModel() {

    /**
     * Stays null until a channel is set, and nulls are filtered out, so nothing loads before then.
     */
    val channelIdFlow = MutableStateFlow<String?>(null)

    // Follows the pinned messages of the latest non-null channel id
    val messages = channelIdFlow.filterNotNull().transformLatest<String, List<UiMessageItem>> { channelId ->
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: ""
        // transformLatest cancels this collection when a new channel id arrives, so only the
        // newest channel's pins are emitted.
        pinnedMessagesRepository
            .observePinnedMessages(workspaceId, channelId)
            .collect { pinned -> emit(pinned.map { it.toPinnedMessageItem(workspaceContext) }) }
    }

    /**
     * Starts true, and UnpinMessageContinuation sets it to false when an unpin ends.
     */
    val unpinInProgress = MutableStateFlow(true)

    /** Loads the channel's pins from the server, then follows them in the local store. */
    suspend fun fetchPinnedMessages(channelId: String) = coroutineScope {
        FetchPinnedMessagesViewModelAction(this@PinnedMessagesViewModel, channelId).invoke(this)
    }

    /** Unpins the message; the progress bar shows until the server has answered. */
    fun unpinMessage(message: UiMessageItem) {
        unpinInProgress.update { true }
        viewModelScope.launch {
            UnpinMessageContinuation(this@PinnedMessagesViewModel, message).invoke(this)
        }
    }
}
