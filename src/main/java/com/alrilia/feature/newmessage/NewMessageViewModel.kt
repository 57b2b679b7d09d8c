/*
 * Builds the searchable list of message destinations for the new-message screen and tracks which
 * users or channel were picked. Channel rows flow through a chain of combined flows: archived
 * filtering, then isMember filtering, then conversion to channel and group destinations while
 * nothing is selected. Users are added and everything is sorted; a final step filters by the
 * search query and hides what is already selected. The selection set and channel id are plain
 * fields read inside these flows, so a change to them shows only when some upstream flow next
 * emits. submitSelection hands the chosen ids off in a background coroutine.
 */
package com.alrilia.feature.newmessage

import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.SharedHelpers
import app.ui.common2.BaseViewModel
import app.errors.SingleLiveEvent
import com.alrilia.core.exception.Failure
import app.workspace.WorkspacePreferences
import channel.data.ChannelsRepository
import com.alrilia.feature.database.embedded.getChannelName
import com.alrilia.feature.database.embedded.isGroupDirectChannel
import com.alrilia.feature.database.embedded.isPrivateChannel
import com.alrilia.feature.database.embedded.isPublicChannel
import commands.model.AppCommand
import home.OpenDirectChannelWithUserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import users.UsersRepository
import app.chat.embedded.ChannelWithUsers
import app.linkify.UrlHelper.matchesIgnoringSeparators
import app.util.UserUtils
import app.newmessage.ui.OpenDirectChannelUiState
import app.newmessage.ui.openDirectChannelWithSelectedUsers

private val ChannelWithUsers.isPublicChannel: Boolean
    get() = isPublicChannel()

private val ChannelWithUsers.isPrivateChannel: Boolean
    get() = isPrivateChannel()

private val ChannelWithUsers.isGroupDirectChannel: Boolean
    get() = isGroupDirectChannel()

class NewMessageViewModel(
    private val usersRepo: UsersRepository,
    private val channelsRepo: ChannelsRepository,
    private val workspaceContext: WorkspacePreferences,
    val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase
) : BaseViewModel() {
    // With replay 1 a late collector still gets the last state, and DROP_OLDEST means emitting
    // never suspends when the buffer is full.
    val events = MutableSharedFlow<OpenDirectChannelUiState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // destinations hides the channel with this id, and selectUser resets it to null.
    var selectedChannelId: String? = null
    // Not a flow, so adding or removing an id changes destinations only after another input flow
    // emits.
    private val selectedUserIds = mutableSetOf<String>()

    /** The users picked as recipients; picking a channel clears them. */
    val selectedUsers: MutableSet<String> get() = selectedUserIds

    // Starts true, so channels and groups are listed at first; only selectUser writes it, setting
    // it to false on the first pick.
    private val isLoading = MutableStateFlow(true)

    /** True while no user is picked, so the channel and group results are listed. */
    val loading: MutableStateFlow<Boolean> get() = isLoading
    // When false, archived channels are removed before any other filter runs, e.g. [a,
    // b(archived)] becomes [a].
    val showArchived = MutableStateFlow(false)
    private val searchQuery = MutableStateFlow("")
    // When true, only channels whose isMember flag is set are kept.
    val showExternalOnly = MutableStateFlow(false)

    /**
     * The workspace whose channels and users [destinations] offers: each repository follows its
     * workspace id flow, so setting one switches what is searched.
     */
    class WorkspaceSearch(val workspaceId: MutableStateFlow<String>)

    // Each wraps the flow object its repository exposes, so setting workspaceId sets that
    // repository's flow value.
    val channelSearch = WorkspaceSearch(channelsRepo.workspaceIdState)
    val userSearch = WorkspaceSearch(usersRepo.workspaceIdFlow)

    private val archivedFiltered: Flow<List<ChannelWithUsers>> =
        combine(channelsRepo.channelsFlow, showArchived) { channels, archived ->
            if (!archived) channels.filter { it.channel.isArchived == false } else channels
        }
    private val externalFiltered: Flow<List<ChannelWithUsers>> =
        combine(archivedFiltered, showExternalOnly) { channels, externalOnly ->
            if (externalOnly) channels.filter { it.channel.isMember } else channels
        }

    // Channels and groups are offered only until the first user gets selected
    private val loadingFiltered: Flow<List<Destination>> =
        combine(externalFiltered, isLoading) { channels, isLoading ->
            if (isLoading) {
                // Group names are derived from this id by getChannelName; regular channels below
                // are named with an empty id instead.
                val userId = workspaceContext.getActiveUserId().orEmpty()
                // Only public, private and group-direct channels survive; group-direct ones become
                // Group destinations carrying their members, the rest become Channel destinations.
                channels
                    .filter { it.isPublicChannel || it.isPrivateChannel || it.isGroupDirectChannel }
                    .map { channel ->
                        if (channel.isGroupDirectChannel) {
                            Destination.Group(
                                groupId = channel.channel.channelId,
                                groupName = channel.getChannelName(userId),
                                members = channel.members
                            )
                        } else {
                            Destination.Channel(
                                channelId = channel.channel.channelId,
                                channelName = channel.getChannelName(""),
                                isPublic = channel.isPublicChannel,
                                isArchived = channel.channel.isArchived
                            )
                        }
                    }
            } else {
                // After the first pick only users are offered, so channel and group rows drop out.
                emptyList()
            }
        }
    // Re-runs whenever the destination list or the users list emits, reading the guest flag and
    // the selection as they are at that moment.
    private val withUsers: Flow<List<Destination>> =
        combine(loadingFiltered, usersRepo.usersFlow) { destinations, users ->
            val userId = workspaceContext.getActiveUserId().orEmpty()
            // Guests see every user except addon bots. With a selection, choosing the Alrilia bot
            // leaves no other users offered; otherwise the Alrilia bot is hidden.
            val finalUserList =
                if (workspaceContext.isGuest()) {
                    users.filter { !it.details.isAddonBot }
                } else if (selectedUserIds.isNotEmpty()) {
                    // E.g. with the bot selected, {u1, bot}, no users are offered; with {u1}, all
                    // users except the bot are. If no user is flagged, the id is null, the
                    // in-check is false, and the filter removes nothing.
                    val alriliaBotId = users.firstOrNull { it.details.isAlriliaBot }?.details?.userId
                    if (alriliaBotId in selectedUserIds) emptyList() else users.filter { !it.details.isAlriliaBot }
                } else {
                    users
                }

            // isPresent falls back to false when there is no presence data; isSelfChannel marks
            // the active user's own entry for displayLabel.
            val userDestinations =
                finalUserList.map { user ->
                    Destination.Direct(
                        userId = user.details.userId,
                        displayName = user.details.name,
                        email = user.details.email,
                        avatar = user.details.avatar,
                        isPresent = user.presenceAndStatus?.presence ?: false,
                        isInDnd = UserUtils.isInDnd(user.dndPeriods),
                        userRole = user.details.role,
                        isAlriliaBot = user.details.isAlriliaBot,
                        isAddonBot = user.details.isAddonBot,
                        isSelfChannel = user.details.userId == userId
                    )
                }
            // Result order is channels, then groups, then users. Channels sort unarchived first,
            // then by name, e.g. [z, a(archived), b] becomes [b, z, a]; groups and users each sort
            // by name alone.
            destinations
                .partition { it is Destination.Channel }
                .let { (channel, group) ->
                    val sortedChannels = channel.filterIsInstance<Destination.Channel>()
                        .sortedWith(compareBy<Destination.Channel>({ it.isArchived }, { it.name }))
                    val firstGroup = group.filterIsInstance<Destination.Group>()
                    val firstUserDest = userDestinations.sortedBy { it.name }
                    val secondGroup = firstGroup.sortedBy { it.name }
                    sortedChannels + (secondGroup + firstUserDest)
                }
        }

    // Keeps entries whose name matches the query through matchesIgnoringSeparators with the
    // pattern [_-], then hides the picked channel, selected users, and groups whose every member
    // is selected. For example, group {a, b} is hidden for selection {a, b, c} but shown for {a};
    // a group with no members is always hidden.
    val destinations: Flow<List<Destination>> =
        combine(withUsers, searchQuery) { destinations, queryString ->
            destinations
                .filter { matchesIgnoringSeparators(queryString, it.name, "[_-]") }
                .filter {
                    when (it) {
                        is Destination.Channel -> it.channelId != selectedChannelId
                        is Destination.Direct -> !selectedUserIds.contains(it.userId)
                        is Destination.Group -> !selectedUserIds.containsAll(it.members.map { user -> user.details.userId }.toSet())
                    }
                }
        }

    // Clears any picked channel. Only a first pick into an empty selection flips isLoading, which
    // makes the flows re-run and drop channel and group rows; later picks change the set without
    // emitting, and a duplicate id is ignored by the set.
    fun selectUser(userId: String) {
        val singleSelectWithoutLoading = !hasSelection()
        selectedUserIds += userId
        selectedChannelId = null
        if (singleSelectWithoutLoading) isLoading.value = false
    }

    // For example, {me, a, b} gives 2; if the active id is null, every selected id counts.
    fun selectedOthersCount(): Int =
        selectedUserIds.count { it != workspaceContext.getActiveUserId() }

    fun hasSelection(): Boolean = selectedUserIds.isNotEmpty()

    /** Drops a user whose destination chip was closed from the selection. */
    fun deselectUser(userId: String) {
        // isLoading is left unchanged, so removing the last user does not bring channels and
        // groups back.
        selectedUserIds -= userId
    }

    val openDirectChannelUseCase: OpenDirectChannelWithUserUseCase
        get() = openDirectChannelWithUserUseCase

    // True only when selectedChannelId is non-null and non-blank.
    val hasQuery: Boolean
        get() = !selectedChannelId.isNullOrBlank()

    fun hasQuery(): Boolean = hasQuery

    // Each new value re-filters destinations; setting the same string again does nothing, since
    // StateFlow skips equal values.
    fun setSearchQuery(newQuery: String) {
        searchQuery.value = newQuery
    }

    /** The failures of this screen's work, shown by the screen. */
    val errors: SingleLiveEvent<Failure>
        get() = failures

    /** Filters the destinations by the typed text. */
    fun searchDestinations(query: String) = setSearchQuery(query)

    fun submitSelection(
        userIds: Set<String> = selectedUserIds,
        initiateDirectCall: Boolean,
        isScheduledMessage: Boolean = false,
        appCommand: AppCommand? = null
    ) {
        // Runs on Dispatchers.Default in viewModelScope, so the work is cancelled when the view
        // model is cleared; userIds is copied with toSet inside the coroutine, not at call time.
        viewModelScope.launch(Dispatchers.Default) {
            openDirectChannelWithSelectedUsers(
                userIds.toSet(),
                initiateDirectCall,
                null,
                isScheduledMessage,
                appCommand
            )
        }
    }
}
