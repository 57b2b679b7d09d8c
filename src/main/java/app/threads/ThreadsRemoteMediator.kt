/*
 * Paging mediator that loads threads from the threads data source and remembers which thread roots
 * it has received. A refresh clears those ids and fetches a thread page first. An append goes
 * straight to fetchThreads, which asks for 15 threads and passes the remembered ids.
 */
package app.threads

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.threads2.ThreadWithRepliesEmbedded
import com.alrilia.core.exception.Failure
import result.Result

@OptIn(ExperimentalPagingApi::class)
class ThreadsRemoteMediator(
    private val threadsRepository: ThreadsDataSource
) : RemoteMediator<Int, ThreadWithRepliesEmbedded>() {

    /**
     * Ids of every thread root received since the last refresh. Each fetch sends all of them, and the set drops
     * repeated ids.
     */
    private val threadIds = HashSet<String>()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ThreadWithRepliesEmbedded>
    ): MediatorResult {
        when (loadType) {
            LoadType.REFRESH -> {
                // Clearing first means the fetch below sends an empty id list on a refresh.
                threadIds.clear()
                threadsRepository.fetchThreadPage()
            }

            LoadType.PREPEND -> {
                // Prepend returns at once with the end reached, so no fetch is made for it.
                return MediatorResult.Success(endOfPaginationReached = true)
            }

            LoadType.APPEND -> Unit
        }

        val result = threadsRepository.fetchThreads(
            limit = 15,
            threadIds = threadIds.toList()
        )

        // Failures become one of two singleton exceptions: forbidden maps to
        // NetworkFailureException, and anything else maps to UnknownFailureException.
        when (result) {
            is Result.Failure2 -> return MediatorResult.Error(
                throwable = when (result.value) {
                    is Failure.ForbiddenFailure -> NetworkFailureException
                    else -> UnknownFailureException
                }
            )
            is Result.Success -> {
                threadIds.addAll(result.value.map { it.threadRoot.id })
                // An empty result ends paging; for example, a page of 15 threads adds 15 ids, and
                // the next append may still load.
                return MediatorResult.Success(endOfPaginationReached = result.value.isEmpty())
            }
        }
    }
}
