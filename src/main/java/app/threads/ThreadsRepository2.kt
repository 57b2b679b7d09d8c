package app.threads

import app.database.query.ThreadApi
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.AlriliaDatabase
import javax.inject.Inject

/**
 * Marks threads as read, on the server and locally, through the threads data source; also gives
 * the stores that thread messages are saved to.
 */
class ThreadsRepository2 @Inject constructor(
    private val threadsDataSource: ThreadsDataSource,
    private val database: AlriliaDatabase,
    val messagesRepository: MessagesRepository,
) {
    /** Thread messages (thread_static). */
    val messageRepository: ThreadApi get() = database.threadsDao()

    suspend fun markAllThreadsAsRead() = threadsDataSource.markAllRead()

    /**
     * Clears the unread state of every thread of the workspace, without a server call.
     */
    suspend fun clearUnreadThreads(workspaceId: String) = threadsDataSource.markAllReadLocally(workspaceId)

    suspend fun markThreadAsRead(messageId: String, channelId: String) =
        threadsDataSource.markAsRead(messageId, channelId, System.currentTimeMillis())

    /**
     * Marks the thread read on this device only; a thread that is not stored is left alone.
     */
    suspend fun markThreadAsReadDefault(messageId: String) {
        val channelId = messageRepository.getThreadMessage(messageId)?.message?.channelId ?: return
        threadsDataSource.markThreadAsReadLocally(messageId, channelId)
    }
}
