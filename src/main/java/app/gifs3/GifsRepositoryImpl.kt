/*
 * Builds Paging pagers over the featured and search paging sources and wraps their flows so that
 * each Gif reaches collectors as a GifItem. Both pagers load 30 gifs first and then 10 per page.
 */
package app.gifs3

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.gifs.GifApi
import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.Gif
import kotlinx.coroutines.flow.Flow

class GifsRepositoryImpl(
    private val gifsApi: GifApi,
    private val gifsInMemoryDataSource: GifsDataSource,
) : GifsRepository {

    /**
     * Each call builds a new Pager. Its factory makes a fresh paging source on every invalidation,
     * and all of them share gifsInMemoryDataSource, so refreshes reuse today's cache.
     */
    override fun getFeaturedGifs(workspaceId: String): FeaturedGifsFlow {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10, // Number of gifs per page
                initialLoadSize = 30, // Number of gifs to load initially
            ),
            pagingSourceFactory = {
                GifsFeaturedPagingSource(
                    workspaceId = workspaceId,
                    gifsApi = gifsApi,
                    inMemoryDataSource = gifsInMemoryDataSource,
                )
            }
        )
        val flow: Flow<PagingData<Gif>> = pager.flow

        return FeaturedGifsFlow(flow)
    }

    /**
     * The query is fixed for this pager, so a different search needs a new call; search results
     * are never cached.
     */
    override fun searchGifs(query: String, workspaceId: String): SearchGifsFlow {
        val pager = Pager(
            config = PagingConfig(
                pageSize = 10, // Number of gifs per page
                initialLoadSize = 30, // Number of gifs to load initially
            ),
            pagingSourceFactory = {
                GifsSearchPagingSource(
                    query = query,
                    workspaceId = workspaceId,
                    gifsApi = gifsApi,
                )
            }
        )
        val flow: Flow<PagingData<Gif>> = pager.flow

        return SearchGifsFlow(flow)
    }
}
