package com.alrilia.feature.conversation

import app.channels.createMessageShareIntent
import app.conversation.actions.UiMessageItem
import app.conversation.actions.getItem
import sharing.ShareFileRef

/** Opens the share screen (it reads the app.messageshare data) for the message from the conversation screen this holds. */
fun ShareFileRef.share(message: UiMessageItem) {
    val screen = fragment as? BaseMessagesFragment<*> ?: return
    val conversationItem = screen.conversationState?.getItem() ?: return
    val timezone = screen.chatViewModel?.workspaceTimezone ?: return
    screen.activityLauncher.launch(
        createMessageShareIntent(screen.requireContext(), message, conversationItem, timezone)
    )
}
