/*
 * Calls the repository's sendMessage with a null workspace, user, channel, text, files and shared
 * message, and with sendInThread set to false.
 */
package app.messages2

import com.alrilia.feature.conversation.data.MessagesRepository

class SendMessageContinuation(
    private val repository: MessagesRepository,
) {

    suspend operator fun invoke() {
        repository.sendMessage(
            workspaceId = null,
            workspaceUserId = null,
            channelId = null,
            text = null,
            files = null,
            shareMessage = null,
            sendInThread = false,
        )
    }
}
