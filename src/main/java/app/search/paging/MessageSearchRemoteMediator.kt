/*
 * Supplies paged message search results to the Paging library, tracking how many messages have
 * arrived so each append asks for the next slice. Refresh clears stored search data through
 * searchDao and rebuilds the request from the query text. Append copies the previous request with
 * a new skip. Prepend is answered as finished without any call. After each successful page, the
 * server's total is written to totalCount for observers.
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
import com.alrilia.feature.conversation.data.SearchMessagesRequest
import com.alrilia.feature.conversation.data.SearchMessagesResponse
import app.chat.embedded.SearchMessageEmbedded
import kotlinx.coroutines.flow.MutableStateFlow
import result.Result
import retrofit2.HttpException
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
internal class MessageSearchRemoteMediator(
    private val query: SearchViewModel.SearchData,
    private val totalCount: MutableStateFlow<Int>,
    private val workspaceId: String,
    private val teamId: String,
    private val searchRepository: SearchRepository,
) : RemoteMediator<Int, SearchMessageEmbedded>() {

    /**
     * Shared between refresh and append; null until a refresh runs, so an earlier append finds
     * nothing to copy and stops paging.
     */
    private var messagesRequest: SearchMessagesRequest? = null
    /**
     * Grows by each page's size and becomes the next skip; after pages of 20 and 7 the next append
     * would ask from 27.
     */
    private var loadedCount = 0

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, SearchMessageEmbedded>
    ): MediatorResult {
        try {
            messagesRequest = when (loadType) {
                LoadType.REFRESH -> {
                    searchRepository.searchDao.clearSettings()
                    createRequest()
                }
                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                // Copying keeps every filter and the text, changing only the offset.
                LoadType.APPEND -> messagesRequest?.copy(skip = loadedCount)
            }

            // The value is true when no request exists, when the call does not return
            // Result.Success, or when the page came back empty.
            val endOfPaginationReached = messagesRequest?.let {
                val result = searchRepository.searchMessages(
                    workspaceId = workspaceId,
                    userId = teamId,
                    request = it,
                )

                var isContentEmpty = true
                if (result is Result.Success<*>) {
                    val searchResponse = result.value as SearchMessagesResponse
                    isContentEmpty = searchResponse.content.isEmpty()
                    loadedCount += searchResponse.content.size
                    // Replaced on each page, so it reflects the latest response.
                    totalCount.value = searchResponse.totalElements
                }
                isContentEmpty
            } ?: true

            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: IOException) {
            // IOException and HttpException are turned into MediatorResult.Error; other exceptions
            // propagate from load.
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }

    // Splits the query text into "from:", "in:", "after:" and "before:" filters and free text
    fun createRequest(): SearchMessagesRequest {
        // Zeroing the counter here gives each refresh a first page at skip 0.
        loadedCount = 0
        // Tokens are split on single spaces, so consecutive spaces produce empty tokens that go
        // into text and survive the join.
        val queryParameters = query.query.split(" ")
        val from = ArrayList<String>()
        val `in` = ArrayList<String>()
        val text = mutableListOf<String>()
        var after = ""
        var before = ""

        queryParameters.forEach {
            when {
                it.startsWith("from:") -> {
                    from.add(MentionsHelper.trimMentionPrefix(it, "from:"))
                }

                it.startsWith("in:") -> {
                    `in`.add(MentionsHelper.trimMentionPrefix(it, "in:"))
                }

                // When after: or before: appears more than once, the last token wins; absent
                // filters are sent as empty strings.
                it.startsWith("after:") -> after =
                    it.removePrefix("after:")

                it.startsWith("before:") -> before =
                    it.removePrefix("before:")

                else -> text.add(it)
            }
        }

        // For "status in:#ops late" the text becomes "status late", inX holds the trimmed in:
        // token, and each page asks for 20 messages.
        return SearchMessagesRequest(
            after = after,
            before = before,
            from = from,
            inX = `in`,
            limit = 20,
            skip = loadedCount,
            strategy = query.order.value,
            text = text.joinToString(
                separator = " ",
            ) { it },
        )
    }
}
