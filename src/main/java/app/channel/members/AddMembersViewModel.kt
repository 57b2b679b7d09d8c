/*
 * Builds the list of users who can be added to the channel named by channelIdState. The
 * repository's channels are matched by id, and that channel's members are removed from the full
 * user list. The remaining users are filtered by bot and guest rules and turned into Member values
 * with their custom-status emoji resolved. Excluded members and non-matching search results are
 * then dropped. Nothing is emitted until the id names a channel with at least one member.
 */
package app.channel.members

import androidx.lifecycle.viewModelScope
import users.toMember
import app.callback.EmojisRepository
import app.channel.data.ChannelsRepository
import app.channel.embedded.isPublic
import app.home.OpenDirectChannelWithUserUseCase
import app.ui.base.BaseViewModel
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.*
import users.Member
import users.UsersRepository

class AddMembersViewModel(
    usersRepository: UsersRepository,
    val channelsRepository: ChannelsRepository,
    private val openDirectChannelWithUserUseCase: OpenDirectChannelWithUserUseCase,
    private val workspaceRepository: WorkspaceRepository,
    private val emojisRepository: EmojisRepository,
) : BaseViewModel() {

    val selectedUserIdState = MutableStateFlow<String?>(null)
    val pendingUserIdState = MutableStateFlow<String?>(null)
    val channelIdState = MutableStateFlow("")

    /**
     * Missing or memberless channels are dropped before stateIn, so the state keeps the last valid
     * channel when the id stops matching one.
     */
    private val channelWithUsers = combine(channelsRepository.channelsFlow, channelIdState) { channels, channelId ->
        channels.firstOrNull { it.channel.channelId == channelId }
    }.mapNotNull { if (it == null || it.members.isEmpty()) null else it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val potentialMembers = channelWithUsers
        .mapNotNull { if (it == null || it.members.isEmpty()) null else it }
        .map { channel ->
            channel.members.map { member ->
                member.toMember(
                    emojisRepository.getEmojiFromEmojiCode(member.details.customStatus?.code)
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val excludedMembersState = MutableStateFlow(emptyList<Member>())
    val searchQueryState = MutableStateFlow("")

    val filteredPotentialMembers = combine(
        channelWithUsers.mapNotNull { if (it == null || it.members.isEmpty()) null else it },
        usersRepository.usersFlow
    ) { channel, users ->
        val isPublicChannel = channel.channel.isPublic()
        // Removes every user equal to a current member, leaving only candidates for adding.
        val allMembers = users - channel.members.toSet()

        allMembers
            .filter { it.details.isBot == false && (isPublicChannel && it.isGuestUser() == false || isPublicChannel == false && it.isSingleChannelGuest() == false) }
            .map {
                it.toMember(
                    emojisRepository.getEmojiFromEmojiCode(
                        it.details.customStatus?.code
                    )
                )
            }

    }.combine(excludedMembersState) { allMembers, excludedMembers ->
        allMembers - excludedMembers.toSet()
    }.combine(searchQueryState) { members, query ->
        members.filter { it.matchesQuery(query) }
    }
}
