/*
 * Launches the fragment's contacts permission request, passing the email list as an array.
 */
package app.invite.emails

import com.alrilia.feature.home.invite.InvitePeopleFragment

class InviteContactsAction(
    private val fragment: InvitePeopleFragment,
    private val emails: List<String>,
) : Function0<Unit> {
    override fun invoke() {
        fragment.contactsPermissionLauncher.launch(emails.toTypedArray(), null)
    }
}
