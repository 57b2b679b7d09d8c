/*
 * Supplies paged file search results to the Paging library, keeping a running offset between
 * loads. A refresh clears stored search data through searchDao and builds a new request from the
 * query text with createRequest. Each append reuses that request with skip set to the number of
 * items received so far. Every successful response also publishes the server's total to
 * totalCount. Prepend never loads anything, and an append before any refresh ends paging at once.
 */
package app.search.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.chat.MentionsHelper
import app.search.SearchRepository
import app.search.SearchViewModel
import com.alrilia.feature.files.api.model.SearchFilesRequest
import com.alrilia.feature.files.api.model.SearchFilesResponse
import app.chat.embedded.SearchFileEmbedded
import kotlinx.coroutines.flow.MutableStateFlow
import result.Result
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
internal class FileSearchRemoteMediator(
    private val query: SearchViewModel.SearchData,
    private val totalCount: MutableStateFlow<Int>,
    private val workspaceId: String,
    private val teamId: String,
    private val searchRepository: SearchRepository,
) : RemoteMediator<Int, SearchFileEmbedded>() {

    /**
     * Last request sent; it stays null until the first refresh, so appends only fetch after a
     * refresh has built it.
     */
    private var filesRequest: SearchFilesRequest? = null
    /**
     * Items received since the last createRequest, used as the next skip: two full pages of 20
     * give skip 40.
     */
    private var loadedCount = 0

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, SearchFileEmbedded>
    ): MediatorResult {
        try {
            filesRequest = when (loadType) {
                LoadType.REFRESH -> {
                    searchRepository.searchDao.clearSettingGroups()
                    createRequest()
                }
                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    filesRequest?.copy(skip = loadedCount)
                }
            }

            // A null request or any result other than Result.Success leaves the value true, so
            // paging stops without reporting an error.
            val endOfPaginationReached = filesRequest?.let { request ->
                val result = searchRepository.searchFiles(
                    workspaceId = workspaceId,
                    userId = teamId,
                    request = request,
                )
                var isContentEmpty = true
                if (result is Result.Success<*>) {
                    val response = result.value as SearchFilesResponse
                    isContentEmpty = response.content.isEmpty()
                    loadedCount += response.content.size
                    // Overwritten on each page, so it holds the figure from the latest response.
                    totalCount.value = response.totalElements
                }
                isContentEmpty
            } ?: true

            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }

    // Splits the query text into "from:", "in:", "after:" and "before:" filters and free text
    fun createRequest(): SearchFilesRequest {
        // Resetting here makes every refresh start again from skip 0.
        loadedCount = 0
        // Splitting on single spaces turns doubled spaces into empty tokens, which fall into the
        // free text and rejoin unchanged; an empty query gives one empty name.
        val searchParams = query.query.split(" ")
        val from = mutableListOf<String>()
        val `in` = mutableListOf<String>()
        var after = ""
        var before = ""
        val otherParams = ArrayList<String>()

        searchParams.forEach {
            when {
                it.startsWith("from:") -> {
                    from.add(MentionsHelper.trimMentionPrefix(it, "from:"))
                }

                it.startsWith("in:") -> {
                    `in`.add(MentionsHelper.trimMentionPrefix(it, "in:"))
                }

                // A repeated after: or before: token keeps only its last value, and unset ones
                // stay empty strings.
                it.startsWith("after:") -> after = it.removePrefix("after:")
                it.startsWith("before:") -> before = it.removePrefix("before:")
                else -> otherParams.add(it)
            }
        }

        // For "budget from:@ann draft" this gives name "budget draft", owners holding the trimmed
        // from: token, skip 0 and a page size of 20.
        return SearchFilesRequest(
            after = after,
            before = before,
            limit = 20,
            name = otherParams.joinToString(
                separator = " ",
            ) { it },
            owners = from,
            sharedIn = `in`,
            skip = loadedCount,
            sort = query.order.value,
        )
    }
}
