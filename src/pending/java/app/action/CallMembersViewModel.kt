/*
 * Builds the rows of a call's member list from four inputs: member lists, search query, join mode
 * and waiting external participants, which the lambda given to j1_2.g turns into filteredMembers.
 * The lambda keeps only people whose name contains the query, ignoring case, sorts each kind by
 * lowercased name through ComparisonUtils, and picks raised hands out of the kept members. It then
 * appends up to three groups in order: join requests, raised hands, all members. Each group is its
 * rows followed by one section item whose label carries the group's count, and an empty group adds
 * nothing.
 */
package app.action

import android.content.Context
import app.audio.ComparisonUtils
import app.calls.model.CallType
import app.calls.model.ExternalParticipantData
import app.ui.base.BaseViewModel
import app.users.CommonUtils
import androidx.datastore.preferences.protobuf.j1_2
import androidx.window.layout.d_2
import com.alrilia.R
import ep.x0_2
import participant.ParticipantData

class CallMembersViewModel(appContext: Context): BaseViewModel() {
    val joinMode = d_2.d(CallType.DIRECT)
    val searchQuery = d_2.d("")
    /**
     * The first list holds the members; the second holds ids of raised hands, matched against
     * member ids.
     */
    val memberLists = d_2.d<Pair<List<ParticipantData>, List<String>>>(Pair(listOf(), listOf()))
    val handsState = d_2.d<List<ExternalParticipantData>>(listOf())
    val filteredMembers: x0_2<List<ListItem>> = j1_2.g(
        memberLists,
        searchQuery,
        joinMode,
        handsState
    ) { lists, query, joinMode, participants ->
        val activeParticipants = lists.first.filter {
            // A member with a null name is left out for any query, because the null result is not
            // equal to true.
            it.name?.contains(query, ignoreCase = true) == true
        }.sortedWith(ByNameComparator)
        // Waiting people are matched on username, which is read as non-null here.
        val waitingParticipants = participants.filter { ex ->
            ex.username.contains(query, ignoreCase = true)
        }.sortedWith(ByDisplayNameComparator)
        // Matching members for each raised-hand id, in the order of the ids
        val raisedHands = lists.second.flatMap { id ->
            activeParticipants.filter {
                // Each id adds every kept member with that id, so a repeated id repeats the row
                // and an unknown id adds nothing; for example ids ["b","a"] give member b, then a.
                // Drawing from activeParticipants means raised hands obey the query too.
                it.id == id
            }
        }
        // The section item comes after its group's rows. For example, two waiting people give two
        // CallExternalParticipantUi rows, then a request_to_join section formatted with 2.
        val list = mutableListOf<ListItem>()
        if (waitingParticipants.isNotEmpty()) {
            list.addAll(
                waitingParticipants.map {
                    CallExternalParticipantUi(it)
                } + CommonUtils.singletonList2(
                    CallMemberSectionUi(
                        label = appContext.getString(
                            R.string.request_to_join,
                            waitingParticipants.size
                        )
                    )
                )
            )
        }
        if (raisedHands.isNotEmpty()) {
            list.addAll(
                raisedHands.map {
                    // The same members appear again in the all-members group below, with isRaised
                    // false there.
                    CallMemberUi(
                        participants = it,
                        isRaised = true,
                        joinMode = joinMode
                    )
                } + CommonUtils.singletonList2(
                    CallMemberSectionUi(
                        label = appContext.getString(
                            R.string.raised_hands,
                            raisedHands.size
                        )
                    )
                )
            )
        }
        if (activeParticipants.isNotEmpty()) {
            list.addAll(
                activeParticipants.map {
                    CallMemberUi(
                        participants = it,
                        isRaised = false,
                        joinMode = joinMode
                    )
                } + CommonUtils.singletonList2(
                    CallMemberSectionUi(
                        label = appContext.getString(
                            R.string.all_members,
                            activeParticipants.size
                        )
                    )
                )
            )
        }
        list
    }

    /**
     * Lowercasing both names means letter case does not change the order.
     */
    private object ByNameComparator : Comparator<ParticipantData> {
        override fun compare(left: ParticipantData, right: ParticipantData): Int {
            return ComparisonUtils.compare(left.name?.lowercase(), right.name?.lowercase())
        }
    }

    /**
     * Orders waiting people by lowercased username, the same field used for matching.
     */
    private object ByDisplayNameComparator : Comparator<ExternalParticipantData> {
        override fun compare(left: ExternalParticipantData, right: ExternalParticipantData): Int {
            return ComparisonUtils.compare(left.username.lowercase(), right.username.lowercase())
        }
    }
}
