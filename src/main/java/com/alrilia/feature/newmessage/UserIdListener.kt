/*
 * Answers ActionListener item selections by passing the selected user id to the fragment's
 * showUserProfileSheet.
 */
package com.alrilia.feature.newmessage

import app.channel.members2.ActionListener
import app.channel.showUserProfileSheet

class UserIdListener(private val fragment: NewMessageFragment) : ActionListener {

    override fun onItemSelected(userId: String) {
        fragment.showUserProfileSheet(userId)
    }
}
