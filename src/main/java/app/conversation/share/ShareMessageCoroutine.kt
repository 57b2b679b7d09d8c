/*
 * Shares a message text through the view model's messages repository, passing the current
 * workspace id, the active user id and two ids from the caller.
 */
package app.conversation.share

import com.alrilia.feature.conversation.data.MessageText

class ShareMessageCoroutine(
    private val viewModel: MessageShareViewModel,
    private val firstId: String,
    private val secondId: String,
    private val messageText: MessageText,
) {
    /**
     * Throws IllegalStateException if the workspace id or the user id is null, before the
     * repository is called.
     */
    suspend fun share() =
        viewModel.messagesRepository.shareMessage(
            viewModel.workspaceContext.getWorkspaceId() ?: error("No workspace id"),
            viewModel.workspaceContext.getActiveUserId() ?: error("No user id"),
            firstId,
            secondId,
            messageText,
        )
}
