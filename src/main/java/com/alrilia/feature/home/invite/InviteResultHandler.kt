/*
 * Handles the result of sending invitations by re-enabling the send button. Then, if the fragment
 * is still added, it either toasts success and finishes the activity or toasts a generic error.
 */
package com.alrilia.feature.home.invite

import android.widget.Toast
import com.alrilia.R
import app.ui.binding.FragmentInvitePeopleBinding

class InviteResultHandler(private val fragment: InvitePeopleFragment) {

    fun onResult(r: Boolean) {
        (fragment.binding as FragmentInvitePeopleBinding).btnSend.isEnabled = true
        if (fragment.isAdded) {
            if (r) {
                Toast.makeText(fragment.requireContext(), R.string.invite_invitation_sent, Toast.LENGTH_SHORT).show()
                fragment.activity?.finish()
            } else {
                Toast.makeText(fragment.requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
