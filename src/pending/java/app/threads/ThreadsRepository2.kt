package app.threads

import javax.inject.Inject

/**
 * Marks threads as read, on the server and locally, through the threads data source.
 */
class ThreadsRepository2 @Inject constructor(
    private val threadsDataSource: ThreadsDataSource,
) {
    suspend fun markAllThreadsAsRead() = threadsDataSource.markAllRead()

    /**
     * Clears the unread state of every thread of the workspace, without a server call.
     */
    suspend fun clearUnreadThreads(workspaceId: String) = threadsDataSource.markAllReadLocally(workspaceId)

    suspend fun markThreadAsRead(messageId: String, channelId: String) =
        threadsDataSource.markAsRead(messageId, channelId, System.currentTimeMillis())
}
