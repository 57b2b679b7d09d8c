/*
 * Drives remote loading of saved items for Paging. Refresh deletes old saved data and fetches with
 * no cursor. Append fetches items older than the last loaded one, and prepend never loads
 * anything. Only endOfPaginationReached comes from the repository's answer, while IOException and
 * HttpException become MediatorResult.Error.
 */
package saved.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.channel.embedded.SavedItemEmbedded
import result.Result as Either
import retrofit2.HttpException
import app.saveditems.SavedItemsRepository
import java.io.IOException

@OptIn(ExperimentalPagingApi::class)
internal class SavedItemsRemoteMediator(
    private val savedItemsRepository: SavedItemsRepository,
) : RemoteMediator<Int, SavedItemEmbedded>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SavedItemEmbedded>,
    ): MediatorResult {
        return try {
            val baseTimestampSeconds: Long? = when (loadType) {
                LoadType.REFRESH -> {
                    savedItemsRepository.deleteOldSavedData()
                    null
                }

                // Prepend always reports the end, so nothing is ever loaded before the first item.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // The cursor is the anchor's millisecond timestamp in whole seconds minus one. For
                // example, 1700000000500 ms gives 1699999999.
                LoadType.APPEND -> {
                    // With no loaded item there is no anchor, so append returns without fetching
                    // and keeps pagination open.
                    val anchor = state.lastItemOrNull()?.entity
                        ?: return MediatorResult.Success(endOfPaginationReached = false)
                    (anchor.savedTimestampMilli / 1000) - 1L
                }
            }
            val response = savedItemsRepository.getSavedItems(baseTimestampSeconds)
            // Pagination ends when a successful page has neither messages nor files. Any
            // unsuccessful result also ends it instead of reporting an error.
            val endReached = when (response) {
                is Either.Success -> response.value.run { messages.isEmpty() && files.isEmpty() }
                else -> true
            }
            MediatorResult.Success(endOfPaginationReached = endReached)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }
}
