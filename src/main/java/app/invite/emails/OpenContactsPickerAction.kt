/*
 * Navigates from the invite-people fragment to the contact selection screen with an action-only
 * direction carrying no arguments.
 */
package app.invite.emails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.alrilia.R
import com.alrilia.feature.home.invite.InvitePeopleFragment

class OpenContactsPickerAction(private val fragment: InvitePeopleFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.findNavController()
            .navigate(ActionOnlyNavDirections(R.id.fromInvitePeopleToSelectContacts))
    }
}
