/*
 * A no-argument action that requests the READ_CONTACTS permission through the fragment's
 * permission launcher, with no launch options.
 */
package app.chat.ui

import android.Manifest
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment

class RequestContactsPermissionAction(private val fragment: SelectContactsFragment) : () -> Unit {
    override fun invoke() {
        fragment.permissionRequest.launch(Manifest.permission.READ_CONTACTS, null)
    }
}
