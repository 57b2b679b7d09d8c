package app.threads

import androidx.paging.PagingData
import androidx.room.withTransaction
import app.conversation.actions.UiMessageItem
import app.database.query.ThreadLastReplyTimestampUpdate
import app.feature.handlers.Either
import app.text.MessageTextFormatter
import app.threads2.ThreadEntity
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.AlriliaDatabase
import com.alrilia.feature.threads.data.api.model.Thread
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import result.Result
import threads.ThreadListItem

/**
 * Threads of the active workspace user. Server calls and the thread list go through
 * [ThreadsDataSource]; the read marks, reply counts and reply times that the WebSocket events carry
 * are written straight to thread_static and thread_unread.
 */
class ThreadsRepositoryImpl @Inject constructor(
    private val threadsDataSource: ThreadsDataSource,
    private val database: AlriliaDatabase,
    private val workspacePreferences: WorkspacePreferences,
) : ThreadsRepository {

    private val threadsDao get() = database.threadsDao()
    private val threadsUnreadDao get() = database.threadsUnreadDao()

    override fun createThreadsPager(
        threadsRemoteMediator: ThreadsRemoteMediator,
        textFormatter: MessageTextFormatter
    ): Flow<PagingData<ThreadListItem>> = threadsDataSource.observeThreads(threadsRemoteMediator)

    override suspend fun refresh() {
        threadsDataSource.fetchThreadPage()
    }

    /**
     * Fetches the replies of the thread that arrived after the last one stored.
     */
    override suspend fun updateThreadStatus(threadId: String, workspaceRobotId: String?): Either<Failure, Unit> {
        val thread = threadsDao.getThreadMessage(threadId)?.message
        val channelId = workspaceRobotId ?: thread?.channelId ?: return Either.Failure(Failure.NotFoundFailure)
        return threadsDataSource.syncThread(threadId, channelId, thread?.threadLastReplyTimestamp ?: 0L).toEither()
    }

    /**
     * Stores the read mark that another session of the user set on the thread ([messageId] is the
     * mark time); the server already knows it.
     */
    override suspend fun updateThreadMessage(
        threadId: String,
        workspaceRobotId: String?,
        messageId: Long
    ): Either<Failure, Unit> {
        val channelId = workspaceRobotId ?: threadsDao.getThreadMessage(threadId)?.message?.channelId
        database.withTransaction {
            if (channelId != null) {
                threadsUnreadDao.updateThreadField(threadId, channelId, messageId.toString())
            }
            threadsDao.setThreadLastMark(threadId, messageId)
        }
        changes.update { it + 1 }
        return Either.Success(Unit)
    }

    override suspend fun findThread(id: String, textFormatter: MessageTextFormatter): UiMessageItem? =
        threadsDataSource.fetchThread(id)

    override suspend fun syncThreads(): Either<Failure, Unit> =
        when (val result = threadsDataSource.fetchAllUnreadThreads()) {
            is Failure -> Either.Failure(result)
            else -> Either.Success(Unit)
        }

    override suspend fun updateReplyCount(
        threadId: String,
        workspaceRobotId: String?,
        replyCount: Long
    ): Either<Failure, Unit> {
        threadsDao.updateRepliesCount(threadId, replyCount.toInt())
        changes.update { it + 1 }
        return Either.Success(Unit)
    }

    /**
     * Without a time the thread is read up to its last reply.
     */
    override suspend fun markThreadAsRead(threadId: String, timeSinceEpochms: Long): Either<Failure, Unit> {
        val thread = threadsDao.getThreadMessage(threadId)?.message
            ?: return Either.Failure(Failure.NotFoundFailure)
        val timestamp = if (timeSinceEpochms > 0) {
            timeSinceEpochms
        } else {
            thread.threadLastReplyTimestamp ?: System.currentTimeMillis()
        }
        return threadsDataSource.markAsRead(threadId, thread.channelId, timestamp).toEither()
    }

    override suspend fun fetchThreads(size: Int, threadIds: List<String>): Either<Failure, List<Thread>> =
        threadsDataSource.fetchThreads(size, threadIds).toEither()

    override suspend fun getCachedThreads(): Either<Failure, List<ThreadEntity>> {
        val workspaceId = workspacePreferences.getActiveWorkspaceId()
            ?: return Either.Failure(Failure.NotFoundFailure)
        return Either.Success(threadsDao.getThreadRoots(workspaceId))
    }

    override suspend fun getUnreadCount(): Int = threadsDataSource.getUnreadCount()

    /** The change counter of the data source: it grows by one with every change stored. */
    @Suppress("UNCHECKED_CAST")
    private val changes: MutableStateFlow<Int>
        get() = threadsDataSource.observeChanges() as MutableStateFlow<Int>

    override fun observeThreads(): MutableStateFlow<Int> = changes

    /**
     * Number of replies of the thread after the user's read mark, again on every change of the
     * stored threads.
     */
    override fun observeThread(threadId: String): Flow<Int> =
        threadsUnreadDao.observeThread(threadId).map { threadsDao.getUnreadCount(threadId) }

    /**
     * A reply was posted in the thread: stores its time as the last reply and the new reply count.
     */
    override suspend fun insertThreadReply(
        workspaceRobotId: String?,
        replyCount: String,
        threadId: String,
        timestamp: Long
    ) {
        database.withTransaction {
            threadsDao.updateReplyTimestamp(threadId, timestamp)
            replyCount.toIntOrNull()?.let { threadsDao.updateRepliesCount(threadId, it) }
            threadsUnreadDao.upsertReplyTimestamps(ThreadLastReplyTimestampUpdate(timestamp, threadId))
        }
        changes.update { it + 1 }
    }

    override fun clear() {
        threadsDataSource.clear()
    }

    override suspend fun toggleThreadFollowing(channelId: String, messageId: String): Result<Failure, Unit> =
        threadsDataSource.toggleThreadFollowing(channelId, messageId)

    private fun <T> Result<Failure, T>.toEither(): Either<Failure, T> = when (this) {
        is Result.Success -> Either.Success(value)
        is Result.Failure2 -> Either.Failure(value)
    }
}
