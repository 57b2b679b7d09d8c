/*
 * Builds the reactive state for adding people to a channel. The id placed in channelIdFlow picks a
 * channel from the repository, and that channel's members become channelMembers. Candidates are
 * all users minus current members, deactivated accounts and guests the channel type disallows.
 * Already selected users are then removed, and the rest are filtered by searchQueryFlow into
 * potentialMembers. The action classes read the current values of these flows and report their
 * outcome through _createdChannelId, _usersUpdated or postFailure.
 */
package channel.members

import members.toMember
import androidx.lifecycle.viewModelScope
import app.chat.embedded.ChannelWithUsers
import app.entity.AccountState
import app.ui.common2.BaseViewModel
import channel.data.ChannelsRepository
import com.alrilia.feature.database.embedded.isPublicChannel
import com.alrilia.feature.workspace.WorkspaceRepository
import home.OpenDirectChannelWithUserUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import members.Member
import users.UsersRepository

class AddMembersViewModel(
    usersRepository: UsersRepository,
    val channelsRepository: ChannelsRepository,
    val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase,
    val workspaceRepository: WorkspaceRepository,
) : BaseViewModel() {
    /**
     * Stays null until CreateNewChannelAction finishes, which sets it to the new channel id on
     * success or to an empty string on error.
     */
    val _createdChannelId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Becomes Unit once UpdateUsersAction succeeds, so observers can react to completion.
     */
    val _usersUpdated: MutableStateFlow<Unit?> = MutableStateFlow(null)

    /**
     * While no channel has this id, channelWithUsers keeps its null start value.
     */
    val channelIdFlow: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Recomputed whenever the channel list or the id changes. Results with no members are dropped,
     * so the state keeps its last found channel instead of reverting to null. Eager start means
     * the value is already current when the actions read it.
     */
    private val channelWithUsers: StateFlow<ChannelWithUsers?> =
        channelsRepository.channelsFlow
            .combine(channelIdFlow) { channels, id -> channels.firstOrNull { it.channel.channelId == id } }
            .mapNotNull { it?.takeIf { channel -> channel.members.isNotEmpty() } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The channel members are added to, null until it is found. */
    val channel: StateFlow<ChannelWithUsers?> get() = channelWithUsers

    /**
     * Drops the initial null, so downstream flows emit nothing until a channel with members is
     * found.
     */
    private val filteredChannelWithUsers: Flow<ChannelWithUsers> = channelWithUsers
        .mapNotNull { it?.takeIf { channel -> channel.members.isNotEmpty() } }

    /**
     * Starts empty, so CreateNewChannelAction reading it before the channel loads sends no
     * existing member ids.
     */
    val channelMembers: StateFlow<List<Member>> = filteredChannelWithUsers
        .map { channelWithUsers -> channelWithUsers.members.map { it.toMember() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val selectedUsers: MutableStateFlow<List<Member>> = MutableStateFlow(emptyList())

    val searchQueryFlow: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * For example, all users {A, B, C} with member A leaves B and C before the status and guest
     * filters run.
     */
    private val channelUsers: Flow<List<Member>> = combine(filteredChannelWithUsers, usersRepository.users) { channelWithUser, allUsers ->
        val channelIgnoredUsers = channelWithUser.members.toSet()

        val remainingUsers = (allUsers - channelIgnoredUsers)
            .filterNot { it.details.status == AccountState.DEACTIVATED }
            .filter { user ->
                if (channelWithUser.isPublicChannel()) {
                    !user.isGuestUser()
                } else {
                    !user.isSingleChannelGuest()
                }
            }
        remainingUsers.map { it.toMember() }
    }

    /**
     * Removes users already selected so they are not offered again.
     */
    private val excludedMembers: Flow<List<Member>> =
        channelUsers.combine(selectedUsers) { participantList, excludeList -> participantList - excludeList.toSet() }

    /**
     * Re-filters whenever the query, the selection or the channel data changes.
     */
    val potentialMembers: Flow<List<Member>> = excludedMembers.combine(searchQueryFlow) { participantList, searchQuery ->
        participantList.filter { it.matchesQuery(searchQuery) }
    }
}
