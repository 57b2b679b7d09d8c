package app.threads

import androidx.paging.PagingData
import app.conversation.actions.UiMessageItem
import com.alrilia.core.exception.Failure
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import threads.ThreadListItem

/**
 * Thread data for the thread list. Calls that can fail return Result with a Failure, and
 * ThreadsRemoteMediator maps that Failure to an error.
 */
interface ThreadsDataSource {
    fun observeThreads(mediator: ThreadsRemoteMediator?): kotlinx.coroutines.flow.Flow<PagingData<ThreadListItem>>
    suspend fun fetchThread(messageId: String): UiMessageItem?
    suspend fun getUnreadCount(): Int
    suspend fun fetchAllUnreadThreads(): Any
    /**
     * threadIds holds the threads already loaded, and limit caps the page size;
     * ThreadsRemoteMediator passes 15.
     */
    suspend fun fetchThreads(limit: Int, threadIds: List<String>): result.Result<com.alrilia.core.exception.Failure, List<com.alrilia.feature.threads.data.api.model.Thread>>
    fun observeChanges(): kotlinx.coroutines.flow.MutableStateFlow<*>
    fun observeUnreadCount(messageId: String): Flow<Int>
    suspend fun sendReply(
    channelId: String,
    threadRootId: String,
    text: String,
    timestamp: Long
)
    suspend fun syncThread(messageId: String, channelId: String, timestamp: Long): result.Result<Failure, Unit>
    suspend fun fetchThreadPage(): Any?
    suspend fun markAllRead(): result.Result<Failure, Unit>
    suspend fun markAsRead(messageId: String, channelId: String, timestamp: Long): result.Result<Failure, Unit>
    suspend fun unfollowThread(messageId: String, channelId: String): result.Result<Failure, Unit>
    fun clear()

    /** Follows the thread when the user does not follow it, and unfollows it when they do. */
    suspend fun toggleThreadFollowing(channelId: String, messageId: String): result.Result<Failure, Unit>

    /** Marks the thread read on this device only; the server is not told. */
    suspend fun markThreadAsReadLocally(messageId: String, channelId: String)

    /** Marks every thread of the workspace read on this device only; the server is not told. */
    suspend fun markAllReadLocally(workspaceId: String)

    /** Stores when the user saved the thread message (null when it is no longer saved). */
    suspend fun setSavedTimestamp(messageId: String, channelId: String, workspaceId: String, savedTimestamp: Long?)
}
