/*
 * Sends a message's edited text and files through the repository's message API, reordering ids to
 * workspace, channel, message.
 */
package app.messages2

import com.alrilia.feature.conversation.data.MessageTextWithFiles
import com.alrilia.feature.conversation.data.MessagesRepository

suspend fun MessagesRepository.updateMessageTextBody(messageId: String, channelId: String, workspaceId: String, text: MessageTextWithFiles) =
        messageApi.updateMessageText(workspaceId, channelId, messageId, text)
