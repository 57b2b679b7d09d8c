/*
 * Forwards header taps to the preview fragment, which opens the profile sheet for the tapped user
 * id.
 */
package com.alrilia.feature.search.preview

import app.channels.showUserProfileSheet
import app.conversation.message.ConversationListener

class UserProfileClickListener(private val fragment: MessagesPreviewFragment) : ConversationListener {
    override fun onHeaderClicked(userId: String) {
        fragment.showUserProfileSheet(userId)
    }
}
