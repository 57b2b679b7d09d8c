/*
 * Holds the state of a screen that invites people into a call. The state covers the chosen
 * participants, the search query, the excluded ids and a result message. potentialMembers joins
 * the repository's users with those flows, so a change in any of them recomputes the candidate
 * list. invitePeople reads the participants when it runs. It switches the call to a group first
 * when inviteMode is DIRECT, then sends the invitation and posts a string resource to uiState.
 */
package invite

import members.toMember
import app.entity.AccountState
import androidx.lifecycle.viewModelScope
import app.calls.CallsRepository
import app.calls.model.CallType
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import members.Member
import users.UsersRepository
import result.Result

class InviteCallParticipantsViewModel(
    val workspaceContext: WorkspacePreferences,
    usersRepository: UsersRepository,
    val callsRepository: CallsRepository,
) : BaseViewModel() {
    /**
     * The group switch happens only for DIRECT, so null or any other type sends the invitation
     * directly.
     */
    var inviteMode: CallType? = null
    val participants = MutableStateFlow<List<Member>>(listOf())
    val searchQuery = MutableStateFlow("")
    val uiState = MutableStateFlow(InvitePeopleUiState())
    val excludedIds = MutableStateFlow<Set<String>>(setOf())

    /**
     * For example, with users A, B and C, excluded {A} and participants [B], the list is [C], then
     * filtered by the query. Deactivated and guest users are always dropped.
     */
    val potentialMembers = usersRepository.users
        .combine(excludedIds) { list, excluded ->
            list
                .filter { it.details.userId !in excluded && it.details.status != AccountState.DEACTIVATED && !it.isGuestUser() }
                .map { it.toMember() }
        }
        .combine(participants) { users, participants ->
            users - participants.toSet()
        }
        .combine(searchQuery) { members, query ->
            members.filter { it.matchesQuery(query) }
        }

    fun invitePeople(message: String) {
        viewModelScope.launch {
            val participantsIds = participants.value.map { it.id }
            val callId = workspaceContext.getActiveWorkspaceId()
            val currentUserId = workspaceContext.getActiveUserId()
            // A missing id or an empty message ends the coroutine without updating uiState.
            if (callId == null || currentUserId == null) return@launch
            if (message.isEmpty()) return@launch

            // a direct call is switched to a group call before the invitation is sent
            if (inviteMode == CallType.DIRECT) {
                val switchCall = callsRepository.switchCallToGroup(callId, message)
                // A failed switch does not stop the invitation. Its failure message is overwritten
                // by the invite result below.
                if (switchCall is Result.Failure) {
                    uiState.update { it.copy(userMessage = R.string.invite_people_failed) }
                }
            }

            // send the actual call invitation
            val inviteResult = callsRepository.inviteParticipants(
                callId,
                currentUserId,
                message,
                participantsIds
            )
            val messageId = when (inviteResult) {
                is Result.Success -> R.string.invite_people_success
                is Result.Failure -> R.string.invite_people_failed
            }
            // userMessage holds a string resource id, not text.
            uiState.update { it.copy(userMessage = messageId) }
        }
    }
}
