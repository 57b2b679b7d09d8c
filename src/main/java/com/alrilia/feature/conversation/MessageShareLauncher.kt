package com.alrilia.feature.conversation

import app.channel.createMessageShareIntent
import app.conversation.actions.UiMessageItem
import app.conversation.actions.getItem
import sharing.ShareFileRef

/** Opens the share screen for the message from the conversation screen this holds. */
fun ShareFileRef.share(message: UiMessageItem) {
    val screen = fragment as? BaseMessagesFragment<*> ?: return
    val conversationItem = screen.conversationState?.getItem() ?: return
    screen.activityLauncher.launch(
        createMessageShareIntent(screen.requireContext(), message, conversationItem, screen.mediaSettings)
    )
}
