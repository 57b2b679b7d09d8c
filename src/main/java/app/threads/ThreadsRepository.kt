/*
 * Declares the thread operations: paging a formatted thread list through a remote mediator, plus
 * refreshing, syncing, fetching and caching threads. It also covers updates to status, last
 * message, reply count, read marks and following, along with unread counts and observation.
 * Several calls return Either with a Failure on the left, so callers must handle both sides.
 * toggleThreadFollowing returns a separate Result type instead.
 */
package app.threads

import androidx.paging.PagingData
import app.conversation.actions.UiMessageItem
import app.feature.handlers.Either
import app.text.MessageTextFormatter
import app.threads2.ThreadEntity
import threads.ThreadListItem
import com.alrilia.core.exception.Failure
import com.alrilia.feature.threads.data.api.model.Thread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface ThreadsRepository {

    fun createThreadsPager(
        threadsRemoteMediator: ThreadsRemoteMediator,
        textFormatter: MessageTextFormatter
    ): Flow<PagingData<ThreadListItem>>

    suspend fun refresh()

    suspend fun updateThreadStatus(
        threadId: String,
        workspaceRobotId: String?
    ): Either<Failure, Unit>

    suspend fun updateThreadMessage(
        threadId: String,
        workspaceRobotId: String?,
        messageId: Long
    ): Either<Failure, Unit>

    suspend fun findThread(
        id: String,
        textFormatter: MessageTextFormatter
    ): UiMessageItem?

    suspend fun syncThreads(): Either<Failure, Unit>

    suspend fun updateReplyCount(
        threadId: String,
        workspaceRobotId: String?,
        replyCount: Long
    ): Either<Failure, Unit>

    suspend fun markThreadAsRead(
        threadId: String,
        timeSinceEpochms: Long = 0
    ): Either<Failure, Unit>

    suspend fun fetchThreads(
        size: Int,
        threadIds: List<String>
    ): Either<Failure, List<Thread>>

    suspend fun getCachedThreads(): Either<Failure, List<ThreadEntity>>

    suspend fun getUnreadCount(): Int

    /**
     * The return type is a MutableStateFlow, so anyone holding it can write the value as well as
     * read it.
     */
    fun observeThreads(): MutableStateFlow<Int>

    fun observeThread(threadId: String): Flow<Int>

    /**
     * replyCount is a String here but a Long in updateReplyCount, so callers converting between
     * the two must handle both forms.
     */
    suspend fun insertThreadReply(
        workspaceRobotId: String?,
        replyCount: String,
        threadId: String,
        timestamp: Long
    )

    fun clear()

    /**
     * Follows the thread of messageId when the user does not follow it, and unfollows it when
     * they do.
     */
    suspend fun toggleThreadFollowing(channelId: String, messageId: String): result.Result<Failure, Unit>
}
