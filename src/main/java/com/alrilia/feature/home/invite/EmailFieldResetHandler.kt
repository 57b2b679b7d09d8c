/*
 * Callback for adding a typed email: on success it clears the email field, on failure it shows the
 * email error text.
 */
package com.alrilia.feature.home.invite

import android.view.View
import app.ui.binding.FragmentInvitePeopleBinding

class EmailFieldResetHandler(private val fragment: InvitePeopleFragment) {

    fun onResult(r: Boolean) {
        if (r) {
            (fragment.binding as FragmentInvitePeopleBinding).etEmail.setText("")
        } else {
            (fragment.binding as FragmentInvitePeopleBinding).tvEmailError.visibility = View.VISIBLE
        }
    }
}
