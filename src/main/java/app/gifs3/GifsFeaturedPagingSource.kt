/*
 * Loads featured gifs page by page for a workspace. The first load comes from the in-memory cache
 * when it holds gifs saved today, and otherwise from the API. Each successful API page is added to
 * the cache and its cursor is stored, so a later first load can start from the saved cursor
 * instead of fetching again.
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

class GifsFeaturedPagingSource(
    private val workspaceId: String,
    private val gifsApi: GifApi,
    private val inMemoryDataSource: GifsDataSource,
) : PagingSource<String, Gif>() {

    /**
     * Returning null starts every refresh from a null key, which goes back through the cache check
     * below.
     */
    override fun getRefreshKey(state: PagingState<String, Gif>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Gif> {
        val cachedGifs = inMemoryDataSource.getTodaysGifs()
        val cursor = params.key

        // Only the initial load, with a null key, uses the cache. For example, 40 cached gifs and
        // a saved cursor c2 give one page of 40 gifs whose next key is c2.
        if (cachedGifs.isNotEmpty() && cursor == null) {
            return LoadResult.Page(
                cachedGifs,
                null,
                inMemoryDataSource.getCacheKey(),
            )
        } else {
            return when (val response = safeWebRequest { gifsApi.getFeaturedGifs(workspaceId, cursor) }) {
                is Either.Success -> {
                    // Fetched gifs go ahead of the cached ones, so the cache grows with each page
                    // while the returned page holds only the fetched gifs.
                    inMemoryDataSource.saveGifs(arrayListOf<Gif>().apply {
                        addAll(response.value.gifs)
                        addAll(cachedGifs)
                    })
                    inMemoryDataSource.setCacheKey(response.value.cursor)
                    // A null or blank cursor ends paging; failed requests become LoadResult.Error
                    // and leave the cache unchanged.
                    LoadResult.Page(
                        data = response.value.gifs,
                        prevKey = null,
                        nextKey = if (response.value.cursor.isNullOrBlank()) null else response.value.cursor
                    )
                }

                is Either.Error -> LoadResult.Error(throwable = response.toException())
            }
        }
    }
}
