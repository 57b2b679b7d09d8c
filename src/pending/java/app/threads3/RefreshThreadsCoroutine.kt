/*
 * Runs one async reply-count update per read thread id, waits for all of them, then empties the
 * shared thread state, zeroes unreadCount and signals loadingState.
 */
package app.threads3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll

suspend fun ThreadsViewModel.refreshThreads(scope: CoroutineScope) {
    val jobs = readThreadIds.map { threadId ->
        scope.async {
            // An id with no stored last reply yields null and skips the update.
            val reply = lastReplyTimestamps[threadId] ?: return@async null
            threadsRepository.updateReplyCount(threadId, reply.channelId, reply.timestamp)
        }
    }
    // The state must stay intact until every job has read its entry from lastReplyTimestamps.
    jobs.joinAll()
    pendingReadIds.clear()
    readThreadIds.clear()
    lastReplyTimestamps.clear()
    threadsRepository.clear()
    threadsDataSource.cache.clear()
    unreadCount.set(0)
    loadingState.send(Unit)
}
