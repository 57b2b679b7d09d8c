/*
 * Holds the state of a screen for starting a new conversation: it merges channels and users from
 * repositories into one list of channels, groups and direct users, then narrows it by the
 * active-only toggle and the search query. The last stage marks items that match the selected
 * users and turns off the rest once a participant limit is reached. selectedUsersState is shared
 * by that pipeline and by the companion helpers, which launch selection work on
 * Dispatchers.Default. A separate paged message stream follows whatever channel id setChannelId
 * last set.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.channel.data.ChannelsRepository
import app.channel.embedded.getDisplayName
import app.channel.embedded.hasMoreThanTwoMembers
import app.channel.embedded.toComposeMemberWithDefaults
import app.draft.DraftMessageManager
import app.entities.WorkspaceMemberRole
import app.events.NewMessageEvent
import app.home.OpenDirectChannelWithUserUseCase
import app.text.MessageTextFormatter
import app.ui.base.BaseViewModel
import users.UsersRepository
import app.workspace.WorkspacePreferences
import app.workspace.WorkspacePermissionRules
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.workspace.WorkspaceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NewConversationViewModel @Inject constructor(
    usersRepository: UsersRepository,
    channelsRepository: ChannelsRepository,
    workspaceRepository: WorkspaceRepository,
    val workspaceContext: WorkspacePreferences,
    private val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase,
    private val messagesRepository: MessagesRepository,
    val messageTextFormatter: MessageTextFormatter,
    val draftMessageManager: DraftMessageManager
) : BaseViewModel() {
    /**
     * Starts eagerly with WorkspacePermissionRules.policy as its value until observeActiveUser
     * emits, so the synchronous .value reads in allSelectionsAllowed and canSelectWithoutChannel
     * always have a policy to check.
     */
    private val permissionState = workspaceRepository.observeActiveUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, WorkspacePermissionRules.policy)

    private val events = MutableSharedFlow<NewConversationEvent>()

    val selectedUsersState = MutableStateFlow<List<ConversationItem2.UserItem>>(emptyList())
    /**
     * Stays null while under the limit and holds MaxReached with the limit otherwise; it is
     * written by the last destinations stage.
     */
    private val selectionLimitState = MutableStateFlow<ParticipantLimitState?>(null)
    val showBotsState = MutableStateFlow(true)
    /**
     * A null value makes currentChannelState emit empty paging data.
     */
    private val channelIdState = MutableStateFlow<String?>(null)
    val searchQueryState = MutableStateFlow("")
    val onlyActiveState = MutableStateFlow(false)

    /**
     * flatMapLatest in currentChannelState drops the previous channel's pager as soon as this
     * value changes.
     */
    fun setChannelId(channelId: String) {
        viewModelScope.launch {
            channelIdState.value = channelId
        }
    }

    companion object {
        fun List<ConversationItem2.UserItem>.toItemsUnselected() =
            map { item -> item.withSelected(false) }

        /**
         * True when every selected user's role passes canSelect or the user is an addon bot; an
         * empty selection gives true.
         */
        fun NewConversationViewModel.allSelectionsAllowed() =
            selectedUsersState.value.all { item ->
                permissionState.value.canSelect(item.userRole) || item.isAddonBot
            }

        fun NewConversationViewModel.canSelectWithoutChannel() =
            permissionState.value.canSelect(null)

        /**
         * Sorting first makes the key ignore order, so ["u2", "u1"] and ["u1", "u2"] both give
         * "u1_u2", which is how a selection is matched against a group's members.
         */
        fun List<String>.joinNames(): String =
            sorted().joinToString("_")

        /**
         * The defaults are evaluated on each call, so existingChannelUserIds is the selection's
         * ids at the moment of the call.
         */
        fun NewConversationViewModel.launchSelectionUpdate(
            existingChannelUserIds: List<String> = selectedUsersState.value.map { it.id },
            canSelectWithoutChannel: Boolean = false,
            event: NewMessageEvent? = null
        ) {
            viewModelScope.launch(Dispatchers.Default) {
                showSelectedUsersConversation(existingChannelUserIds, canSelectWithoutChannel, event)
            }
        }

        fun NewConversationViewModel.refreshSelectedConversation() {
            // The ids are taken before launching so that later selection changes do not alter this
            // lookup.
            val userIds = selectedUsersState.value.map { it.id }
            // Cancelling the previous job leaves at most one lookup started by this method
            // running.
            activeJob?.cancel()
            activeJob = viewModelScope.launch(Dispatchers.Default) {
                findExistingConversation(userIds)
            }
        }
    }

    /**
     * The workspace id is read once per channel id change, and each page is formatted off the main
     * thread; cachedIn keeps loaded pages in viewModelScope so collecting again does not reload
     * them.
     */
    val currentChannelState = channelIdState.flatMapLatest { channelId ->
        if (channelId != null) {
            val workspaceId = workspaceContext.getWorkspaceId().orEmpty()
            val messagesFlow = messagesRepository.createMessagesPager(channelId, "", true)
                .map { pagingData ->
                    pagingData.map { message -> messageTextFormatter.formatMessage(message, workspaceId) }
                }
                .flowOn(Dispatchers.Default)
            return@flatMapLatest messagesFlow
        } else {
            return@flatMapLatest flowOf(PagingData.empty())
        }
    }
        .cachedIn(viewModelScope)

    /**
     * The job from the latest refreshSelectedConversation call, kept so the next call can cancel
     * it.
     */
    var activeJob: Job? = null

    /**
     * Reruns whenever either channelsFlow or usersFlow emits; the stages after it rerun on the
     * toggle, the query or the selection.
     */
    val destinations = combine(
        channelsRepository.channelsFlow,
        usersRepository.usersFlow,
    ) { channels, users ->
        val workspaceId = workspaceContext.getWorkspaceId().orEmpty()

        val channelItems = mutableListOf<SearchResult.Channel>()
        val groupItems = mutableListOf<SearchResult.Group>()
        // This is read only once per emission, so a selection change on its own does not rerun
        // this block; the selectedUsersState stage below computes checked again.
        val selectedIds = selectedUsersState.value.map { it.id }

        channels.forEach { channelWithUsers ->
            val canSelectPublic = channelWithUsers.channel.isPublic()
            val canSelectPrivate = channelWithUsers.channel.isPrivate()
            val isGroup = channelWithUsers.hasMoreThanTwoMembers()

            // A channel is listed if it is public, private or has more than two members, and it is
            // skipped when archived.
            if (canSelectPublic || canSelectPrivate || isGroup) {
                if (!channelWithUsers.channel.isArchived) {
                    val channel = channelWithUsers
                    val isChecked = selectedIds.contains(channel.channel.channelId)
                    // Channels with no last-access record use 0.
                    val lastAccessTimestampMs = channel.channelLastAccessEntity?.lastAccessTimestampMs ?: 0L
                    // Channels with more than two members become groups named with the workspace
                    // id; the rest become channel items.
                    if (channel.hasMoreThanTwoMembers()) {
                        groupItems += SearchResult.Group(
                            id = channel.channel.channelId,
                            name = channel.getDisplayName(workspaceContext.getWorkspaceId().orEmpty()),
                            lastAccessTimestampMs = lastAccessTimestampMs,
                            members = channel.members,
                            isChecked = isChecked
                        )
                    } else {
                        channelItems += SearchResult.Channel(
                            id = channel.channel.channelId,
                            name = channel.getDisplayName(""),
                            lastAccessTimestampMs = lastAccessTimestampMs,
                            canSelectPublic = canSelectPublic,
                            isArchived = channel.channel.isArchived,
                            isJoined = channel.channel.isMember,
                            isMain = channel.channel.isMain,
                            isChecked = isChecked
                        )
                    }
                }
            }
        }

        val directItems = mutableListOf<SearchResult.Direct>()

        // Guests do not see users marked hiddenFromGuests; every other user sees all users.
        if (workspaceContext.isGuest()) {
            users.forEach { user ->
                if (!user.details.hiddenFromGuests) {
                    directItems += user.toComposeMemberWithDefaults(
                        workspaceId = workspaceId,
                        selected = selectedIds.contains(user.details.id)
                    )
                }
            }
        } else {
            users.forEach { user ->
                directItems += user.toComposeMemberWithDefaults(
                    workspaceId = workspaceId,
                    selected = selectedIds.contains(user.details.id)
                )
            }
        }

        // false sorts before true, so joined channels come before ones not joined, each by name;
        // groups and then direct users follow, each sorted by name.
        val sortedChannels = channelItems.sortedWith(compareBy({ !it.isJoined }, { it.name }))
        sortedChannels + (groupItems.sortedBy { it.name } + directItems.sortedBy { it.name })
    }
        .combine(onlyActiveState) { items, showOnlyActive ->
            if (showOnlyActive) {
                // Active-only keeps groups, keeps direct users except the bot and the self
                // channel, and removes every channel.
                items.filter { item ->
                    when (item) {
                        is SearchResult.Group -> true
                        is SearchResult.Direct -> !item.isAlriliaBot && !item.isSelfChannel
                        is SearchResult.Channel -> false
                    }
                }
            } else items
        }
        .combine(searchQueryState) { items, searchQuery ->
            items.filter { item ->
                containsWords(searchQuery, item.name)
            }
        }
        .combine(selectedUsersState) { items, selectedUsers ->
            val selectedIds = selectedUsers.map { it.id }
            val currentUserId = workspaceContext.getWorkspaceId()
            // Only ids that differ from getWorkspaceId are counted; a single-channel guest with
            // one counted id, or any other user with seven, reaches the limit.
            val othersCount = selectedUsersState.value.count { it.id != currentUserId }
            // Single-channel guests may pick one other person, everyone else up to seven.
            val limitReached = othersCount >=
                if (workspaceContext.hasRole(WorkspaceMemberRole.GUEST_SINGLE_CHANNEL)) 1 else 7
            val limitState = if (limitReached) {
                ParticipantLimitState.MaxReached(
                    if (workspaceContext.hasRole(WorkspaceMemberRole.GUEST_SINGLE_CHANNEL)) 1 else 7
                )
            } else null
            // The limit state is pushed on every selection change, so it is set back to null once
            // the count drops below the limit.
            selectionLimitState.emit(limitState)
            items.map { item ->
                val memberKey = groupMemberKey(item)
                // An item is checked when its id is selected or it is a group whose member key
                // equals the sorted selection; selecting u2 and u1 checks the group whose members
                // other than the excluded id are u1 and u2.
                val checked = selectedIds.contains(item.id) ||
                    (memberKey != null && selectedIds.joinNames() == memberKey)
                // Once the limit is reached, checked items stay enabled so they can be deselected,
                // and all unchecked items are turned off.
                item.copyWithFlags(
                    checked = checked,
                    enabled = checked || !limitReached
                )
            }.sortedBy { !it.isChecked } // Put selected first
        }

    /**
     * Returns null for anything but a group; otherwise it joins the sorted member ids, leaving out
     * the id equal to getWorkspaceId.
     */
    fun groupMemberKey(result: SearchResult): String? {
        val group = result as? SearchResult.Group
        return group?.members?.mapNotNull { user ->
            val userId = user.details.id
            if (userId != workspaceContext.getWorkspaceId().orEmpty()) userId else null
        }?.joinNames()
    }
}
