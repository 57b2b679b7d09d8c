/*
 * Keeps the call's kind, a search query, the participants with raised-hand ids, and the join
 * requests as state flows, and combines them into one flat list of rows for the members screen.
 * Any change to the four flows reruns the combine. Requests and participants are filtered by the
 * query, ignoring case, and sorted by lowercase name. The result holds up to three groups in fixed
 * order: join requests, raised hands, then all members. Within each group the items come first and
 * the section row with the count comes after them.
 */
package app.calls.members

import app.calls.model.CallType
import app.calls.model.ExternalParticipantData
import participant.ParticipantData
import app.ui.common2.BaseViewModel
import app.workspace.WorkspacePreferences
import com.alrilia.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class CallMembersViewModel(
    workspaceContext: WorkspacePreferences,
) : BaseViewModel() {

    val mode = MutableStateFlow(CallType.DIRECT)
    val query = MutableStateFlow("")
    /**
     * The first list holds the participants; the second holds the ids of those with a raised hand.
     */
    val members = MutableStateFlow(listOf<ParticipantData>() to listOf<String>())
    val joinRequests = MutableStateFlow(listOf<ExternalParticipantData>())

    val filteredMembers = combine(members, query, mode, joinRequests) { members, query, mode, joinRequests ->
        val participants = members.first
            .filter { it.name?.contains(query, ignoreCase = true) == true }
            .sortedBy { it.name?.lowercase() }
        val requests = joinRequests
            .filter { it.username.contains(query, ignoreCase = true) }
            .sortedBy { it.username.lowercase() }

        val raisedHands = mutableListOf<ParticipantData>()
        // Raised hands follow the order of the id list, not the name order. For example, ids
        // ["b","a"] give b then a, and a repeated id adds that participant twice.
        members.second.forEach { rh -> raisedHands.addAll(participants.filter { it.id == rh }) }

        mutableListOf<CallListItem>().apply {
            if (requests.isNotEmpty()) {
                addAll(requests.map(::CallExternalParticipantUi) + CallMemberSectionUi(workspaceContext.context.getString(R.string.request_to_join, requests.size)))
            }

            if (raisedHands.isNotEmpty()) {
                addAll(raisedHands.map { CallMemberUi(it, isRaisedHandMembers = true, callType = mode) } + CallMemberSectionUi(workspaceContext.context.getString(R.string.raised_hands, raisedHands.size)))
            }

            if (participants.isNotEmpty()) {
                addAll(participants.map { CallMemberUi(it, isRaisedHandMembers = false, callType = mode) } + CallMemberSectionUi(workspaceContext.context.getString(R.string.all_members, participants.size)))
            }
        }
    }

    /* The members screen's names for the call's kind and its members with their raised hands. */
    val callType get() = mode
    val membersState get() = members
}
