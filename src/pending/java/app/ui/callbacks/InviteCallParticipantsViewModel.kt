/*
 * Derives the members still available to invite to a call by combining the user repository with
 * three mutable state flows. Users are kept only if they are activated, not deactivated, not bots
 * and not in selectedMembersState. Each is mapped to a potential member carrying its custom-status
 * emoji. Those already held in potentialMembersState are then removed, and the rest is narrowed by
 * the search query. Callers drive the result by writing to the public flows; mode and uiState are
 * used by the invite coroutine.
 */
package app.ui.callbacks

import app.calls.repository.CallsRepository
import app.calls.scope.toPotentialMember
import app.callback.EmojisRepository
import app.entities.AccountStatus

import users.UsersRepository

class InviteCallParticipantsViewModel(usersRepository: UsersRepository, val callsRepository: CallsRepository, val emojisRepository: EmojisRepository) : app.ui.base.BaseViewModel() {
    /**
     * When this is DIRECT, the invite coroutine first switches the call to a group call; any other
     * value, including null, skips that step.
     */
    var mode: app.calls.model.CallType? = null

    /**
     * Members already picked; the invite coroutine sends their ids, and potentialMembers subtracts
     * them from the candidates.
     */
    val potentialMembersState: kotlinx.coroutines.flow.MutableStateFlow<List<users.Member>> = kotlinx.coroutines.flow.MutableStateFlow(kotlin.collections.emptyList())
    val searchQueryState: kotlinx.coroutines.flow.MutableStateFlow<String> = kotlinx.coroutines.flow.MutableStateFlow("")
    val uiState: kotlinx.coroutines.flow.MutableStateFlow<app.ui.callbacks.InvitePeopleUiState> = kotlinx.coroutines.flow.MutableStateFlow(app.ui.callbacks.InvitePeopleUiState())
    /**
     * Ids compared against member.details.id and excluded before the emoji mapping.
     */
    val selectedMembersState: kotlinx.coroutines.flow.MutableStateFlow<Set<String>> = kotlinx.coroutines.flow.MutableStateFlow(kotlin.collections.emptySet())

    /**
     * Re-emits whenever any source flow emits. Example: users A, B, C with selected ids {B} and
     * state [C] leave [A], which is kept only if A matches the current query. The subtraction
     * relies on Member equality.
     */
    val potentialMembers: kotlinx.coroutines.flow.Flow<List<users.Member>> =
        kotlinx.coroutines.flow.combine(
            kotlinx.coroutines.flow.combine(
                kotlinx.coroutines.flow.combine(
                    usersRepository.users,
                    selectedMembersState
                ) { allMembers, selectedMembers ->
                    allMembers.filter { member ->
                        member.details.id !in selectedMembers && !member.details.isDeactivated && !member.details.isBot && member.details.status == AccountStatus.ACTIVATED
                    }.map { member ->
                        member
                            .toPotentialMember(
                                emoji =
                                emojisRepository.getEmojiFromEmojiCode(
                                    member
                                        .details
                                        .customStatus
                                        ?.code
                                )
                            )
                    }
                },
                potentialMembersState
            ) { remoteMembers, potentialMembers -> remoteMembers - potentialMembers.toSet() },
            searchQueryState
        ) { potentialMembers, searchQuery ->
            potentialMembers.filter { member -> member.matchesQuery(searchQuery) }
        }
}
