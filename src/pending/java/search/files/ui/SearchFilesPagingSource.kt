package search.files.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.feature.handlers.Either
import app.search.SearchRepository
import retrofit2.HttpException
import search.SearchFileItem
import search.SearchFilter
import java.io.IOException

/**
 * A [PagingSource] implementation for fetching search files based on a search query,
 * a specific [SearchFilter], and a workspace identifier. It uses pagination to load files in chunks.
 *
 * @property searchRepository The repository used to fetch files from the data source.
 * @property query The search query string used to filter the files.
 * @property searchFilterElement The filter applied to the search results.
 * @property workspaceId The ID of the workspace to search within.
 */
class SearchFilesPagingSource(
    private val searchRepository: SearchRepository,
    private val query: String,
    private val searchFilterElement: SearchFilter,
    private val workspaceId: String,
) : PagingSource<Int, SearchFileItem>() {

    // Tracks the number of items loaded so far.
    private var loadedCount = 0

    // Determines the refresh key for the paging source, used when refreshing data.
    override fun getRefreshKey(state: PagingState<Int, SearchFileItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.nextKey?.plus(1) ?: anchorPage?.prevKey?.minus(1)
        }
    }

    /**
     * Loads a page of data based on the given key.
     *
     * @param params The parameters for the load operation, including the key to identify the page.
     * @return A [LoadResult] containing the loaded data or an error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchFileItem> {
        return try {
            val currentPage = params.key ?: 1
            // The repository's page argument gets loadedCount, the items this source has loaded so
            // far. A failed response returns an error, so paging can show it and retry.
            val response = when (
                val remote = searchRepository.searchFiles(
                    query = query,
                    page = loadedCount,
                    item = searchFilterElement,
                )
            ) {
                is Either.Success -> remote.value
                is Either.Failure -> return LoadResult.Error(IllegalStateException(remote.toString()))
            }
            // This is advanced before the page is returned, so the next load continues after these
            // items. A new source instance starts again from 0.
            loadedCount += response.content.size
            val fileList: MutableList<SearchFileItem> = arrayListOf()

            // Load the owners of the files, keyed by user id
            val ids = response.content.map { file -> file.owner.orEmpty() }
            // All owners are fetched in one call. A file with no owner is looked up by an empty
            // id, and a name that is not found is shown as "".
            val namesResponse = searchRepository.usersRepository.userDataSource
                .loadSpecificUserData(workspaceId, ids)
            response.content.forEach { result ->
                val ownerName = namesResponse[result.owner]?.details?.name
                fileList.add(result.toSummary(ownerName = ownerName ?: ""))
            }
            // The total-count row is added once, after the files of the first page, and only when
            // that page has results.
            if (currentPage == 1 && (fileList.isNotEmpty())) {
                fileList += listOf(SearchFileItem.FilesCount(count = response.totalElements))
            }

            // prevKey is always null, so this source only appends pages.
            LoadResult.Page(
                data = fileList.toList(),
                prevKey = null,
                nextKey = if (response.hasMore) currentPage + 1 else null,
            )
        } catch (e: IOException) {
            // Only IO and HTTP errors become LoadResult.Error; any other exception propagates.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
