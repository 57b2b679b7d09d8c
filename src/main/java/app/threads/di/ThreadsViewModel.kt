package app.threads.di

import androidx.lifecycle.viewModelScope
import app.conversation.actions.UiMessageItem
import app.di.sync.GetMessageReactionsUseCase
import app.di.sync.ToggleReactionUseCase
import app.messageshare.MessageToShareData
import app.recent.reactions.ReactionListItem
import app.threads.ThreadsDataSource
import app.threads.ThreadsRemoteMediator
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.data.ConversationItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Result
import threads.ThreadListItem
import threads.VisibleThread
import java.util.concurrent.ConcurrentHashMap

/**
 * State of the thread list screen: paging through ThreadsDataSource, read marks of the threads
 * scrolled into view, reactions, and the refresh snackbar when the server has threads the list
 * does not show yet.
 */
class ThreadsViewModel(
    internal val workspaceContext: WorkspacePreferences,
    internal val workspaceTimezone: UserIdStore,
    val threadsRepository: ThreadsDataSource,
    internal val channelsRepository: ChannelsRepository,
    internal val messageReactionsUseCase: GetMessageReactionsUseCase,
    internal val toggleReactionUseCase: ToggleReactionUseCase,
    val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    /** Fetches pages from the server for the paged thread list. */
    val threadsFilter = ThreadsRemoteMediator(threadsRepository)

    val isEmpty = MutableStateFlow(false)
    val hasError = MutableStateFlow(false)
    val errorMessage = MutableStateFlow("")
    val isRefreshing = MutableStateFlow(false)
    val hasNewThreads = MutableStateFlow(false)
    val refreshEvents = MutableSharedFlow<Unit>()
    val openChannelEvents = MutableSharedFlow<String>()

    /** Message to share and whether its channel is public. */
    internal val loadSignal = MutableSharedFlow<Pair<MessageToShareData, Boolean>>()

    /** Reactions of the message whose details were asked for. */
    internal val markReadSignal = MutableSharedFlow<List<ReactionListItem>>()

    /** Threads seen on screen, by thread id, with the time of their last reply. */
    val visibleThreads = ConcurrentHashMap<String, VisibleThread>()

    /** Threads whose read mark is being sent. */
    val pendingReadThreadIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Threads marked read since the list was loaded. */
    val readThreadIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Thread ids the list has shown; a fetch that returns others offers a refresh. */
    private val knownThreadIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun fetchThreads() {
        viewModelScope.launch(ioDispatcher) {
            isRefreshing.value = true
            when (val result = threadsRepository.fetchThreads(15, emptyList())) {
                is Result.Success -> {
                    val ids = result.value.map { it.threadRoot.id }
                    hasError.value = false
                    isEmpty.value = ids.isEmpty()
                    if (knownThreadIds.isNotEmpty() && !knownThreadIds.containsAll(ids)) {
                        hasNewThreads.value = true
                    }
                    knownThreadIds.addAll(ids)
                }
                is Result.Failure2 -> {
                    hasError.value = true
                    errorMessage.value = result.value.toString()
                    postFailure(result.value)
                }
            }
            isRefreshing.value = false
        }
    }

    fun onItemVisible(item: ThreadListItem) {
        knownThreadIds.add(item.rootMessage.id)
    }

    fun loadReactionDetails(messageId: String) {
        viewModelScope.launch(ioDispatcher) {
            requestMessageReactionsCoroutine(messageId)
        }
    }

    fun toggleReaction(messageId: String?, reaction: String, channelId: String?) {
        if (messageId == null || channelId == null) return
        viewModelScope.launch(ioDispatcher) {
            val result = toggleReactionUseCase.run(ToggleReactionUseCase.Params(reaction, messageId, channelId))
            if (result is Result.Failure2) {
                postFailure(result.value)
            }
        }
    }

    fun markMessageRead(messageId: String, channelId: String) {
        viewModelScope.launch(ioDispatcher) {
            val result = threadsRepository.markAsRead(messageId, channelId, System.currentTimeMillis())
            if (result is Result.Failure2) {
                postFailure(result.value)
            }
        }
    }

    fun markThreadAsRead(threadId: String, channelId: String) {
        viewModelScope.launch(ioDispatcher) {
            val timestamp = visibleThreads[threadId]?.lastReplyTimestamp ?: System.currentTimeMillis()
            val result = threadsRepository.markAsRead(threadId, channelId, timestamp)
            pendingReadThreadIds.remove(threadId)
            when (result) {
                is Result.Success -> readThreadIds.add(threadId)
                is Result.Failure2 -> postFailure(result.value)
            }
        }
    }

    /** Sends the new text of a reply to the server. */
    fun editMessage(message: UiMessageItem, text: CharSequence) {
        viewModelScope.launch(ioDispatcher) {
            threadsRepository.sendReply(message.channelId, message.id, text.toString(), message.timestamp)
        }
    }

    suspend fun openThreadCoroutine(channelId: String, messageId: String) {
        if (threadsRepository.fetchThread(messageId) == null) {
            postFailure(Failure.NotFoundFailure)
            return
        }
        openChannelEvents.emit(channelId)
    }

    internal fun getConversation(channelId: String): ConversationItem? {
        val channel = channelsRepository.channelsDao.findChannelSummary(channelId) ?: return null
        return ConversationItem.create(channel, workspaceContext.getActiveUserId().orEmpty())
    }
}
