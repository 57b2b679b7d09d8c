/*
 * Builds a MessageReminder for the current workspace and sends it on reactionEvents.
 */
package app.threads3

import com.alrilia.feature.conversation.remind_me.MessageReminder

suspend fun ThreadsViewModel.remindMeAboutThis(channelId: String, messageId: String) {
    // A null or blank workspace id ends the call without sending anything.
    val workspaceId = workspaceContext.currentWorkspaceId() ?: return
    if (workspaceId.isBlank()) return
    val reminder = MessageReminder(
        workspaceId = workspaceId,
        messageId = messageId,
        channelId = channelId,
    )
    reactionEvents.send(reminder)
}
