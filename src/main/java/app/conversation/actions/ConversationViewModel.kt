/*
 * Holds the state behind one conversation screen: setting channelId or messageId drives flows that
 * follow the channel from ChannelsRepository, merge it with workspace settings and expose the
 * conversation item, typing names, permissions, partner and thread header. fetchChannel publishes
 * the id first and then refreshes the channel, so the observing flows switch before the fetch
 * finishes. fetchThreadRootMessage sets messageId before calling fetchChannel, so the thread
 * header has both ids. Expected load failures only signal threadHeaderState; other failures go to
 * postFailure. isJoining, once true, starts sending a conversation-opened notice for each distinct
 * conversation item.
 */
package app.conversation.actions

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.channel.ClearChannelNotificationsUseCase
import app.channel.GetChannelUseCase
import app.channel.SetChannelHiddenUseCase
import app.channel.data.ChannelsRepository
import app.channel.update.ChannelType
import com.alrilia.core.exception.isExpectedError
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.isDeactivated
import com.alrilia.feature.conversation.data.isMember
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.conversation.data.SendTypingUseCase
import com.alrilia.feature.workspace.WorkspaceRepository
import app.callback.EmojisRepository
import app.errors.MessageResourceForbiddenException
import app.text.MessageTextFormatter
import app.feature.handlers.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.alrilia.feature.conversation.data.MessageType
import app.messages2.ThreadHeaderItem
import profile.ConversationPartner
import app.di.MarkThreadAsReadUseCase
import typing.TypingEventStore
import workspace.EmptyWorkspaceSettings
import app.workspace.WorkspacePreferences

@OptIn(ExperimentalCoroutinesApi::class)
class ConversationViewModel(
    internal val getChannelUseCase: GetChannelUseCase,
    private val markChannelAsReadUseCase: ClearChannelNotificationsUseCase,
    private val markThreadAsReadUseCase: MarkThreadAsReadUseCase,
    private val toggleChannelHiddenUseCase: SetChannelHiddenUseCase,

    internal val workspaceContext: WorkspacePreferences,

    internal val sendTypingUseCase: SendTypingUseCase,
    private val typingRepository: TypingEventStore,
    internal val channelsRepository: ChannelsRepository,
    internal val messagesRepository: MessagesRepository,
    workspaceRepository: WorkspaceRepository,
    private val emojisRepository: EmojisRepository,

    internal val dispatcherIO: CoroutineDispatcher,
    private val messageTextFormatter: MessageTextFormatter,
) : BaseViewModel() {

    // region === State ===

    var isChannelJoined: Boolean = false
        internal set

    /**
     * Read each time the conversation item or thread header is built; while true, the thread
     * header's timestamp check cannot mark it unread.
     */
    var suppressUnread: Boolean = false

    /**
     * Starts true and is recomputed on each channel emission that carries a user list: 5 users
     * gives false, 6 gives true.
     */
    var hasManyMembers: Boolean = true
        private set

    /**
     * Set by the first conversation emission so the unhide step runs at most once until something
     * resets it.
     */
    var initialFetchDone = false
        internal set

    /** Whether the conversation screen is in front; the screen sets it as it resumes and pauses. */
    var isActive: Boolean = false
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }

    /** When a typing notice was last sent, per channel id; the screen sends at most one per 5 s. */
    val typingTracker = TypingTracker()

    /**
     * Only holds the map; reading and updating the times is left to the caller.
     */
    class TypingTracker {
        val lastSentAt = mutableMapOf<String, Long>()
    }

    // endregion

    // region === Dependencies (State + Cross-Cutting) ===

    internal val channelId = MutableStateFlow<String?>(null)

    /**
     * Null ids are skipped, and flatMapLatest drops the previous channel's observer when the id
     * changes. An item that arrives after channelId was reset to null is dropped.
     */
    private val channel =
        channelId
            .mapNotNull { it }
            .flatMapLatest { id -> channelsRepository.observeChannel(id) }
            .mapNotNull { item ->
                if (channelId.value != null) {
                    // Side effect inside the mapping: hasManyMembers follows the latest user list.
                    item?.users?.let { hasManyMembers = it.size >= 6 }
                    item
                } else {
                    null
                }
            }

    /**
     * Starts eagerly with EmptyWorkspaceSettings, so the combine below can emit before real
     * settings arrive.
     */
    private val workspaceSettings =
        workspaceRepository
            .observeWorkspaceSettings()
            .stateIn(viewModelScope, SharingStarted.Eagerly, EmptyWorkspaceSettings)

    /**
     * Shared eagerly with replay 1, so new collectors and getFirstItem see the latest item. A
     * missing active user id is passed on as an empty string.
     */
    val conversation =
        combine(channel.mapNotNull { it }, workspaceSettings) { channelWithUsers, settings ->
            // Unhide a hidden channel the first time it is loaded
            if (!initialFetchDone) {
                initialFetchDone = true
                val entity = channelWithUsers.channel
                if (entity.isHidden) {
                    toggleChannelHiddenUseCase(SetChannelHiddenUseCase.Params(entity.id))
                }
            }
            ConversationItem.from(
                channelWithUsers,
                workspaceContext.getActiveUserId() ?: "",
                emojisRepository,
                suppressUnread,
                settings,
            )
        }.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    val canAddMembersAndEditDescription =
        combine(
            channel.map { it.channel.type },
            workspaceRepository.observeWorkspace().map { it?.currentUser },
        ) { type, user ->
            val canEditDescription = !(user != null && user.isGuest())
            // Pair order is (canAddMembers, canEditDescription). Example: a guest in a private
            // channel can add members but not edit the description; with no user known, adding is
            // false and editing is true.
            val canAddMembers =
                if (user != null) {
                    !user.isSingleChannelGuest() && (!user.isGuest() || type == ChannelType.Private)
                } else {
                    false
                }
            canAddMembers to canEditDescription
        }

    /**
     * Keeps typing events for the current channel only, then maps them to display names; a typing
     * user who is not in the channel's user list is dropped.
     */
    val typingUsers =
        combine(
            combine(typingRepository.typingUsers.asFlow(), channelId.mapNotNull { it }) { typing, id ->
                typing.filter { it.channelId == id }
            },
            channel.map { it.users },
        ) { typing, users ->
            typing.mapNotNull { typingUser ->
                users.firstOrNull { it.details.id == typingUser.userId }?.details?.name
            }
        }

    internal val messageId = MutableStateFlow<String?>(null)
    /**
     * Null until the screen sets it; the thread header emits nothing before then.
     */
    val threadExpanded = MutableStateFlow<Boolean?>(null)

    /**
     * Emits only once messageId, channelId, a conversation item and threadExpanded are all
     * non-null; a new channel or message id switches to that message's stream.
     */
    val threadHeaderItem =
        combine(
            combine(
                combine(messageId.mapNotNull { it }, channelId.mapNotNull { it }) { threadMessageId, threadChannelId ->
                    threadChannelId to threadMessageId
                }.flatMapLatest { (threadChannelId, threadMessageId) ->
                    messagesRepository
                        .observeMessage(threadChannelId, threadMessageId)
                        .catch { error ->
                            if (error is MessageResourceForbiddenException) {
                                // A forbidden root message signals the screen through
                                // threadHeaderState rather than producing a header.
                                threadHeaderState.emit(Unit)
                            }
                        }
                        .map { message -> message.toThreadMessage(workspaceContext, emojisRepository) }
                }.flowOn(Dispatchers.IO),
                conversation,
            ) { message, item -> item to message },
            threadExpanded.mapNotNull { it },
        ) { (item, message), expanded ->
            val threadInfo = message.threadInfoItem
            // Missing thread info counts as timestamp 0, which the unread check below treats as
            // never read.
            val lastReplyTimestamp = threadInfo?.lastReplyTimestamp ?: 0L
            val lastReadTimestamp = threadInfo?.lastMarkTimestamp ?: 0L
            val hasReplies = threadInfo != null && threadInfo.replyCount > 0
            val isChannel = item is ConversationItem.ChannelItem
            val isArchivedChannel = item is ConversationItem.ChannelItem && item.isStarred
            val isDeactivatedUser = item is ConversationItem.DirectItem && item.isDeactivated
            // The cast holds because isChannel is checked first and && short-circuits.
            val isNotMember = !isArchivedChannel && isChannel && !(item as ConversationItem.ChannelItem).isMember
            // Example: a member viewing a collapsed message with 0 replies gets the reply action;
            // expanding the message or having a reply hides it.
            val hideReplyAction = isArchivedChannel || isDeactivatedUser || (!isNotMember && (expanded || hasReplies))
            val showReplyAction = !isNotMember && !hideReplyAction
            // Unread needs a nonzero read time strictly before the last reply, e.g. read 100 and
            // reply 200 counts, read 0 does not; the message's own isUnread flag counts either
            // way.
            val isUnread =
                (lastReadTimestamp in 1L until lastReplyTimestamp && !suppressUnread) || message.isUnread == true
            // Join and leave notices are flagged as not regular messages.
            val isRegularMessage =
                when (message.messageType) {
                    MessageType.joined_channel,
                    MessageType.left_channel,
                    -> false

                    else -> true
                }
            ThreadHeaderItem(
                item,
                message,
                expanded,
                isNotMember,
                showReplyAction,
                hideReplyAction,
                threadInfo?.lastMarkTimestamp ?: 0L,
                lastReplyTimestamp,
                message.isFollowing,
                isUnread,
                isRegularMessage,
            )
        }

    /**
     * Self items and direct chats with a human other than the user give a partner; bots, the
     * user's own direct item and channels give null.
     */
    val conversationPartner =
        conversation.map { item ->
            when (item) {
                is ConversationItem.SelfItem -> ConversationPartner(item.userId.orEmpty(), item.avatarUrl, item.name)
                is ConversationItem.DirectItem ->
                    if (!item.isBotUser && !item.isSelf) {
                        ConversationPartner(item.userId.orEmpty(), item.avatarUrl, item.name)
                    } else {
                        null
                    }

                else -> null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends, and a collector that subscribes late
     * still gets the last signal.
     */
    val threadHeaderState = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Only true values pass the filter below, so setting it back to false does not stop the
     * collection. A later true restarts it and resends the replayed item.
     */
    internal val isJoining = MutableStateFlow(false)

    /** The outcome of each join asked for by the new-message screen, with the command to run then. */
    val markReadEvents = MutableSharedFlow<app.conversation.messages.JoinChannelResult>()

    init {
        // Each distinct conversation item after a join triggers a conversation-opened notice,
        // carrying the partner id for direct and self chats.
        viewModelScope.launch {
            isJoining
                .filter { it }
                .flatMapLatest { conversation.distinctUntilChanged() }
                .collect { item ->
                    val currentChannelId = channelId.value ?: return@collect
                    val userId = workspaceContext.getActiveUserId() ?: ""
                    // Without an active user no notice is sent.
                    if (userId.isBlank()) return@collect
                    val partnerId =
                        when (item) {
                            is ConversationItem.DirectItem -> item.userId
                            is ConversationItem.SelfItem -> item.userId
                            else -> null
                        }
                    channelsRepository.sendConversationOpened(currentChannelId, userId, partnerId)
                }
        }
    }

    // endregion

    // region === Dependency Entry Points ===

    fun fetchChannel(channelIdParam: String?) {
        // The id is emitted before the fetch, so the observing flows switch at once; a null id
        // clears the channel and skips the fetch.
        viewModelScope.launch(dispatcherIO) {
            channelId.emit(channelIdParam)
            if (channelIdParam == null) return@launch

            val result = getChannelUseCase.run(GetChannelUseCase.Params(channelIdParam))
            when (result) {
                is Either.Success -> {}

                is Either.Failure -> {
                    // Expected errors only signal threadHeaderState instead of going to
                    // postFailure.
                    if (result.error.isExpectedError()) {
                        // Expected errors only signal the screen through threadHeaderState.
                        threadHeaderState.emit(Unit)
                    } else {
                        postFailure(result.error)
                    }
                }
            }
        }
    }

    /**
     * Shows the thread of [rootMessageId] in [channelIdParam]: the header follows the stored root
     * message, which is fetched again from the server.
     */
    fun fetchThreadRootMessage(channelIdParam: String, rootMessageId: String) {
        // Set before fetchChannel so the thread header combine has both ids when the channel id
        // arrives.
        messageId.value = rootMessageId
        fetchChannel(channelIdParam)
        viewModelScope.launch(dispatcherIO) {
            val result = messagesRepository.fetchMessage(channelIdParam, rootMessageId)
            // Expected errors from the refetch are ignored; the header keeps following the stored
            // message.
            if (result is Either.Left && !result.error.isExpectedError()) {
                postFailure(result.error)
            }
        }
    }

    fun joinChannel(
        id: String?,
        onResult: (String) -> Unit,
    ) {
        // Falls back to the current channel; the active user is added as its member, and onResult
        // gets the id only on success.
        val targetChannelId = id ?: channelId.value ?: ""
        launchInScope({
            channelsRepository.addChannelMembers(
                targetChannelId,
                listOf(workspaceContext.getActiveUserId() ?: ""),
            )
        }) { result ->
            result.fold(::postFailure) { onResult(targetChannelId) }
        }
    }

    fun markAsRead(localOnly: Boolean) {
        // Does nothing until a timezone or timezone name has been cached.
        if (workspaceContext.cachedTimezone == null && workspaceContext.cachedTimezoneName == null) {
            return
        }

        val currentChannelId = channelId.value ?: ""
        val currentMessageId = messageId.value ?: ""
        // No thread message means the whole channel is marked; otherwise the thread is marked,
        // and localOnly applies to both paths.
        if (currentMessageId.isEmpty()) {
            val params = ClearChannelNotificationsUseCase.Params(currentChannelId, localOnly)
            markChannelAsReadUseCase(params)
        } else {
            markThreadAsReadUseCase(
                MarkThreadAsReadUseCase.Params(currentChannelId, currentMessageId, localOnly = localOnly),
            )
        }
    }

    // endregion

    // region === Factory ===

    /**
     * Return first item.
     * @return ConversationItem.
     */
    fun getFirstItem(): ConversationItem? {
        // Holds at most one item because replay is 1; before the first emission the result is
        // null.
        val items = conversation.replayCache
        return items.getOrNull(0)
    }

    // endregion
}
