/*
 * Forwards a conversation header click to the fragment, which opens that user's profile sheet.
 */
package com.alrilia.feature.newmessage

import app.channels.showUserProfileSheet
import app.conversation.message.ConversationListener

internal class NewMessageUserCallback(private val fragment: NewMessageFragment) :
    ConversationListener {
    override fun onHeaderClicked(userId: String) {
        fragment.showUserProfileSheet(userId = userId)
    }
}
