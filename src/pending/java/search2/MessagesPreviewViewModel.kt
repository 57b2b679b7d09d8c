/*
 * Previews a channel's messages around a chosen message. Setting selectedChannelId drives two
 * streams: the channel header (a display name and conversation item) and the paged message list.
 * previewMessagesInChannel first loads data from the given message, then selects the channel and
 * refreshes it through the channel use case. Expected load failures only raise channelIdEvents,
 * and other failures go to postFailure.
 */
package search2

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.callback.EmojisRepository
import app.channel.GetChannelUseCase
import app.channel.data.ChannelsRepository
import app.channel.embedded.MessageEmbedded
import app.channel.embedded.getDisplayName
import app.channel.embedded.mapToMessageItemWithThread
import app.conversation.messages.LoadFromMessageUseCase
import app.conversation.actions.UiMessageItem
import app.feature.handlers.Either
import app.text.MessageTextFormatter
import app.ui.base.BaseViewModel
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.Dispatchers
import com.alrilia.core.exception.isExpectedError
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MessagesPreviewViewModel(
    workspaceContext: WorkspacePreferences,
    private val loadFromMessageUseCase: LoadFromMessageUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val messagesRepository: MessagesRepository,
    private val messageTextFormatter: MessageTextFormatter,
    private val emojisRepository: EmojisRepository,
    private val channelsRepository: ChannelsRepository,
    workspaceRepository: WorkspaceRepository
) : BaseViewModel() {

    /**
     * Has a replay of one, no extra buffer and drops the oldest value, so tryEmit always succeeds
     * and a collector that subscribes late still gets the last signal.
     */
    val channelIdEvents = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

    /**
     * The constructor throws IllegalStateException when there is no active user.
     */
    private val currentUserId: String = checkNotNull(workspaceContext.getActiveUserId()) { "No active user" }

    val selectedChannelId = MutableStateFlow<String?>(null)

    /**
     * flatMapLatest drops the previous channel's observation when the id changes, and the second
     * filterNotNull skips emissions while the channel row is missing.
     */
    private val channelFlow = selectedChannelId.filterNotNull().flatMapLatest { channelId ->
        channelsRepository.channelsDao.observeChannel(channelId)
    }.filterNotNull()

    val channelData = combine(channelFlow, workspaceRepository.observeActiveUser()) { channel, membership ->
        val displayName = channel.getDisplayName(currentUserId)
        // Public and private channels get a hash prefix, so "general" shows as "#general", and any
        // other channel keeps its plain display name.
        val channelName = if (channel.channel.isPublic || channel.channel.isPrivate) "#$displayName" else displayName

        // isUserMember is always passed as false here, whatever the membership value.
        channelName to ConversationItem.fromChannelWithUsers(channel, currentUserId, emojisRepository, isUserMember = false, membership)
    }

    /**
     * Paging is reloaded for each new channel id, and cachedIn keeps loaded pages for the life of
     * viewModelScope so that new collectors reuse them.
     */
    val messages: Flow<PagingData<UiMessageItem>> = selectedChannelId.filterNotNull()
        .flatMapLatest { channelId ->
            messagesRepository.getPagedMessages(channelId, isThread = false, isMember = true)
        }.toUiMessageFlow(workspaceContext)
        .flowOn(Dispatchers.IO)
        .cachedIn(viewModelScope)


    suspend fun getChannelData(channelId: String) {
        // Emits the id before the use case runs, so both flows start from local data while the
        // remote refresh is still pending.
        selectedChannelId.emit(channelId)

        val result = getChannelUseCase.run(GetChannelUseCase.Params(channelId))
        if (result is Either.Left) {
            postFailure(result.value)
        }
    }

    fun previewMessagesInChannel(channelId: String, messageId: String) {
        viewModelScope.launch {
            getSelectedMessage(channelId, messageId)
        }
    }

    private suspend fun getSelectedMessage(channelId: String, messageId: String) {
        // The channel is selected only after the load from the message succeeds.
        when (val result = loadFromMessageUseCase.run(LoadFromMessageUseCase.Params(channelId, messageId))) {
            is Either.Right -> getChannelData(channelId)
            is Either.Left -> {
                val failure = result.value
                if (failure.isExpectedError()) {
                    channelIdEvents.tryEmit(Unit)
                } else {
                    postFailure(failure)
                }
            }
        }
    }

    /**
     * Maps every paged message to a UI item with its thread data, using the current user's id and
     * the text formatter.
     */
    private fun Flow<PagingData<MessageEmbedded>>.toUiMessageFlow(workspaceContext: WorkspacePreferences) = this.map {
        it.map { message ->
            mapToMessageItemWithThread(message, workspaceContext, currentUserId, messageTextFormatter)
        }
    }
}
