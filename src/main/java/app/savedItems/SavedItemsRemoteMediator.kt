/*
 * Paging RemoteMediator that fills the local saved-items store from the network, paging backwards
 * through saved time. Only REFRESH and APPEND fetch data, while PREPEND is always reported as
 * finished. Pagination stops once a page arrives empty or the repository call fails.
 */
package app.savedItems

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.chat.embedded.SavedItemEmbedded
import app.saveditems.SavedItemsRepository
import java.io.IOException
import retrofit2.HttpException
import result.Result

@OptIn(ExperimentalPagingApi::class)
class SavedItemsRemoteMediator(
    private val savedItemsRepository: SavedItemsRepository,
) : RemoteMediator<Int, SavedItemEmbedded>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, SavedItemEmbedded>,
    ): MediatorResult = try {
        val lastTimeStamp = when (loadType) {
            LoadType.REFRESH -> {
                // Stored saved items are cleared before the first page is fetched with a null key,
                // so a refresh starts from scratch.
                savedItemsRepository.deleteOldSavedData()
                null
            }

            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)

            LoadType.APPEND -> {
                // When nothing has been loaded yet, there is no key to page from, so the mediator
                // reports that more data may follow and lets Paging retry the append later.
                val savedItem = state.lastItemOrNull()?.entity
                    ?: return MediatorResult.Success(endOfPaginationReached = false)
                // Page key: the last item's saved time in seconds, minus one
                (savedItem.savedTimestampMilli / 1000) - 1
            }
        }

        val response = savedItemsRepository.getSavedItems(lastTimeStamp)
        // A page ends pagination only when both messages and files are empty. A non-Success result
        // also ends pagination, and it is reported as Success rather than Error. Integer division
        // drops milliseconds in the page key: 5250 ms gives 5 − 1 = 4.
        MediatorResult.Success(
            endOfPaginationReached = when (response) {
                is Result.Success -> response.value.messages.isEmpty() && response.value.files.isEmpty()
                else -> true
            },
        )
    } catch (e: IOException) {
        // Only IOException and HttpException become errors; other exceptions propagate.
        MediatorResult.Error(e)
    } catch (e: HttpException) {
        MediatorResult.Error(e)
    }
}
