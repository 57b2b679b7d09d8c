/*
 * A no-argument action that reloads the contacts of the given select-contacts fragment.
 */
package app.chat.ui

import com.alrilia.feature.home.invite.contacts.SelectContactsFragment

class RefreshContactsAction(private val fragment: SelectContactsFragment) : () -> Unit {
    override fun invoke() {
        SelectContactsFragment.loadContacts(fragment)
    }
}
