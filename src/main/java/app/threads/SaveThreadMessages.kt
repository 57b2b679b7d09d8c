/*
 * Persists a batch of thread data. invoke first inserts the thread entities through the message
 * repository, then stores the messages' components using threadId as the room id.
 */
package app.threads

import app.threads2.ThreadEntity
import com.alrilia.feature.conversation.data.Message

class SaveThreadMessages(
    val threadsRepository: ThreadsRepository2,
    val encryptedThreads: List<ThreadEntity>,
    val threadId: String,
    val messages: List<Message>
) {
    suspend operator fun invoke() {
        threadsRepository.messageRepository.insertThreads(encryptedThreads.toTypedArray())
        threadsRepository.messagesRepository.insertMessagesComponents(roomId = threadId, messages = messages)
    }
}
