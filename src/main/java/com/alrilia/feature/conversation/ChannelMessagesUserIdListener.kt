/*
 * Shows the user profile sheet on the wrapped fragment for the user ID of a clicked message
 * header.
 */
package com.alrilia.feature.conversation

import app.conversation.message.ConversationListener
import app.channel.showUserProfileSheet

class ChannelMessagesUserIdListener(private val fragment: ChannelMessagesFragment) : ConversationListener {

    override fun onHeaderClicked(userId: String) {
        fragment.showUserProfileSheet(userId)
    }
}
