/*
 * Forwards each participant event to the fragment's callViewModel, then pops the back stack unless
 * the event is an external participant join.
 */
package com.alrilia.feature.calls.ui.group.members

import androidx.navigation.fragment.NavHostFragment
import calls.group.ParticipantEvent

class MembersActionHandler(val fragment: CallMembersFragment) : (ParticipantEvent) -> Unit {

    override fun invoke(event: ParticipantEvent) = with(fragment) {
        callViewModel.onParticipantEvent(event)

        if (event !is ParticipantEvent.ExternalParticipantJoinEvent) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
