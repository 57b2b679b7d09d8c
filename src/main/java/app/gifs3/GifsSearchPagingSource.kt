/*
 * Pages forward through API search results for one query and workspace, using the server's cursor
 * as the page key and keeping no local cache.
 */
package app.gifs3

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.gifs.GifApi
import com.alrilia.core.exception.toException
import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.Gif

class GifsSearchPagingSource(
    private val query: String,
    private val workspaceId: String,
    private val gifsApi: GifApi,
) : PagingSource<String, Gif>() {

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Gif>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Gif> {
        val cursor = params.key
        // A null key asks the API for the first page. A null or blank cursor in the response ends
        // paging, and failed requests become LoadResult.Error.
        return when (val response = safeWebRequest { gifsApi.searchGifs(workspaceId, query, cursor) }) {
            is Either.Success -> LoadResult.Page(
                data = response.value.gifs,
                prevKey = null,
                nextKey = if (response.value.cursor.isNullOrBlank()) null else response.value.cursor
            )
            is Either.Error -> LoadResult.Error(throwable = response.toException())
        }
    }
}
