/*
 * Holds the conversation screen's message actions and paged message lists, running each through a
 * use case or repository and reporting failures with postFailure. Message lists come from
 * MessagesRepository pages mapped to UI items, using the time zone store, the active user ID and
 * an emoji map built once from EmojiRepository. Successful deletes are announced on events and
 * socket reopenings on signals, both through channels where each value reaches only one collector.
 * refreshOnSocketOpen registers one socket listener, which onCleared removes.
 */
package com.alrilia.feature.conversation

import androidx.lifecycle.viewModelScope
import app.calls.CallsRepository
import channel.data.ChannelsRepository
import com.alrilia.R
import com.alrilia.core.exception.wrapFailure
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.remind_me.MessageReminder
import app.ui.common2.BaseViewModel
import app.conversation.DeleteMessageUseCase
import app.conversation.MessageLoader
import app.conversation.MessageReminderUseCase
import app.conversation.RemoveReplyFromChannelUseCase
import emoji.EmojiRepository
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.map
import com.alrilia.feature.database.embedded.toMessage
import app.conversation.messages.OpenStatusListener
import app.pinned.TogglePinnedMessage
import result.Result
import app.saveditems.SavedItemsRepository
import app.socket.WebSocketService
import app.threads.ThreadsDataSource
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences

class MessagesViewModel(
    val deleteMessageUseCase: DeleteMessageUseCase,
    val workspaceContext: WorkspacePreferences,
    val workspaceTimezone: UserIdStore,
    val toggleMessagePinningUseCase: TogglePinnedMessage,
    val messagesRepository: MessagesRepository,
    val threadsRepository: ThreadsDataSource,
    val channelsRepository: ChannelsRepository,
    val savedItemsRepository: SavedItemsRepository,
    val webSocketService: WebSocketService,
    val remindMeAboutThisMessageUseCase: MessageReminderUseCase,
    val removeMessageRemindersUseCase: MessageLoader,
    val removeReplyFromChannelUseCase: RemoveReplyFromChannelUseCase,
    val emojiRepository: EmojiRepository,
    val callsRepository: CallsRepository,
) : BaseViewModel() {

    /**
     * Cached by loadMessages on its first call. The paging flow is shared through cachedIn, so
     * later collectors reuse the pages already loaded in viewModelScope.
     */
    private lateinit var _messages: kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<app.conversation.actions.UiMessageItem>>

    /**
     * A rendezvous channel: send suspends until the screen collects, so outcomes sent while nobody
     * collects wait in their launched coroutines.
     */
    internal val mutableEvents =
        Channel<MessagesViewModelOutcome>()
    /**
     * receiveAsFlow hands each outcome to only one collector, so two collectors would split the
     * events between them.
     */
    val events = mutableEvents.receiveAsFlow()

    private val mutableSignals =
        Channel<Unit>()
    val signals = mutableSignals.receiveAsFlow()

    internal var webSocketListener: OpenStatusListener? = null

    sealed class MessagesViewModelOutcome {
        object PendingOutcome : MessagesViewModelOutcome()
        object CompletedOutcome : MessagesViewModelOutcome()
    }

    /**
     * Launches a coroutine so callers need not suspend; the send itself waits for a collector.
     */
    private fun sendOutcome(outcome: MessagesViewModelOutcome) {
        viewModelScope.launch {
            mutableEvents.send(outcome)
        }
    }

    fun deleteMessage(messageId: String, channelId: String) {

        // With no active workspace the delete is skipped silently; the workspace ID itself is not
        // passed to the use case.
        workspaceContext.getActiveWorkspaceId()?.let {

            val params: DeleteMessageUseCase.Params =
                DeleteMessageUseCase.Params(
                    channelId = channelId,
                    messageId = messageId,
                )

            // Only success sends an outcome, CompletedOutcome, which the screen reads from events.
            deleteMessageUseCase.invoke(params) { result ->
                when (result) {
                    is Result.Success -> sendOutcome(MessagesViewModelOutcome.CompletedOutcome)
                    is Result.Failure -> postFailure(result.value)
                }
            }
        }
    }

    fun loadMessages(
        channelId: String,
        threadRootId: String = "",
        fetchFromServer: Boolean = true,
    ) : kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<app.conversation.actions.UiMessageItem>> {
        // Only the first call builds the flow. Later calls return it unchanged, whatever channel,
        // thread or refresh flag they pass.
        if (!::_messages.isInitialized) {

            // Without an active user the mapper gets an empty ID.
            val currentUserId = workspaceContext.getActiveUserId() ?: ""

            _messages =
                messagesRepository.getMessages(channelId, threadRootId, forceRefresh = fetchFromServer)
                    .map { page -> page.map { it.toMessage(workspaceTimezone, currentUserId, listEmojiMap, threadRootId.isNotEmpty(), true) } }
                    .cachedIn(viewModelScope)
        }

        return _messages
    }


    /**
     * The channel's messages, page by page; refresh reloads them from the server first.
     */
    fun pagedMessages(channelId: String, refresh: Boolean) =
        messagesRepository.getMessages(channelId, forceRefresh = refresh).cachedIn(viewModelScope)

    /** The app's emojis by ":alias:" (the reaction code), in the form the message mapper takes; converted once. */
    private val listEmojiMap: Map<String, Emoji> by lazy {
        // Built on first use by either message mapper, then reused; each skin variation keeps only
        // its emoji.
        emojiRepository.emojiMap.mapValues { (_, e) ->
            Emoji(e.emoji, e.category, e.alias, e.chosenSkinTone, e.tags, e.skin_variations.map { EmojiSkinVariation(it.emoji) }, e.skin_tones)
        }
    }

    /**
     * The channel's messages as the list shows them, reactions with their emojis.
     */
    fun messages(channelId: String, refresh: Boolean = false) = workspaceContext.getActiveUserId().orEmpty().let { userId ->
        pagedMessages(channelId, refresh).map { page ->
            page.map { it.toMessage(workspaceTimezone, userId, listEmojiMap, false, true) }
        }
    }

    /**
     * Each time the socket opens again, [signals] asks the list to load its newest page from the server: what was
     * sent while the socket was closed never came as an event. One listener per model.
     */
    fun refreshOnSocketOpen() {
        // Keeps the one-listener rule: a second call leaves the existing registration in place.
        if (webSocketListener != null) return
        // The listener launches in viewModelScope because send suspends until the list collects
        // signals.
        webSocketListener = OpenStatusListener { viewModelScope.launch { mutableSignals.send(Unit) } }
            .also { webSocketService.listeners.add(it) }
    }

    override fun onCleared() {
        // Removes the listener so the socket service no longer calls into this model after it is
        // cleared.
        webSocketListener?.let {
            webSocketService.listeners.remove(it)
        }
    }

    fun setReminder(messageReminder: MessageReminder) {
        // Without an active user no reminder is set and nothing is reported.
        workspaceContext.getActiveUserId()?.let { userId ->

            val params = MessageReminderUseCase.Params(
                messageReminder.messageId,
                userId,
                messageReminder
            )

            remindMeAboutThisMessageUseCase.invoke(params) { result ->
                when (result) {
                    is Result.Failure -> {
                        // A failure is wrapped with a reminder-specific string resource before
                        // posting; success posts nothing.
                        val failure =
                            result.value.wrapFailure(R.string.failure_to_set_reminder)
                        postFailure(failure)
                    }
                    else -> {}
                }
            }
        }
    }

    fun toggleFollow(messageId: String, channelId: String, isUnfollow: Boolean) {
        withScope(
            work = {
                threadsRepository.toggleThreadFollowing(channelId, messageId)
            },
            onResult = {
                when (it) {
                    is Result.Success -> {
                        // Success needs no UI update; this only leaves the result lambda.
                        return@withScope
                    }
                    is Result.Failure -> {
                        // isUnfollow only chooses which failure text appears; the repository call
                        // is the same toggle either way.
                        val failureMessageResId = if (isUnfollow) {
                            R.string.failure_to_unfollow_thread_message
                        } else R.string.failure_to_follow_thread_message
                        postFailure(it.value.wrapFailure(failureMessageResId))
                    }
                }
            }
        )
    }

    fun toggleSaveMessage(messageId: String, isSaved: Boolean) {
        withScope(
            work = { savedItemsRepository.saveMessage(messageId, isSaved) },
            onResult = {
                when (it) {
                    is Result.Success -> {
                        return@withScope
                    }
                    is Result.Failure -> {
                        // isSaved set to true picks the remove text, so the flag gives the saved
                        // state before this call.
                        val failureMessageResId = if (isSaved) {
                            R.string.failure_to_remove_saved_item
                        } else R.string.failure_to_save_item
                        postFailure(it.value.wrapFailure(failureMessageResId))
                    }
                }
            }
        )
    }

    /** Marks the channel unread from the message sent at timestampMilli on. */
    fun markUnread(channelId: String, timestampMilli: Long) {
        // Failures are posted unwrapped, with no screen-specific text.
        withScope(
            work = { channelsRepository.setUnreadIndicatorFrom(channelId, timestampMilli, 0) },
            onResult = { if (it is Result.Failure) postFailure(it.value) }
        )
    }

    fun togglePin(messageId: String, channelId: String, isPinned: Boolean) {
        // Only failures are reported; a successful toggle posts nothing here.
        toggleMessagePinningUseCase.invoke(TogglePinnedMessage.Params(channelId, messageId, isPinned)) { result ->
            if (result is Result.Failure) postFailure(result.value)
        }
    }
}
