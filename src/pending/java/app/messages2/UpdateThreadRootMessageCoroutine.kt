/*
 * Stores a thread root message by insert or refetch, then inserts its thread components.
 */
package app.messages2

import app.entities.MessageEntity
import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository

suspend fun MessagesRepository.updateThreadRootMessageBody(message: Message, messageEntity: MessageEntity, threadId: String) {
        val existingMessage = messagesDao.getMessage(message.messageId)
        // True only when a stored row has a last reply after lastFetchTimestamp and differs from
        // the new entity; with no stored row the entity is inserted.
        val shouldUpdateSeparately = existingMessage?.let { (it.lastReplyTimestamp?.toEpochMillis() ?: 0L) > lastFetchTimestamp && messageEntity != existingMessage } ?: false
        if (shouldUpdateSeparately) {
            fetchMessage(channelId = message.channelId, rootMessageId = message.messageId)
        } else {
            messagesDao.insertMessages(messageEntity)
        }
        insertMessagesComponents(threadId, listOf(message))
    }
