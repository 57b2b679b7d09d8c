/*
 * Pages one channel's file previews from a remote search into local storage for a Paging source,
 * loading only before and after items already shown. load takes an anchor item from the
 * PagingState and passes its ids to syncFilesBefore or syncFilesAfter. Those fetch a page through
 * the repository, turn each match into a stored file item and insert the batch through the data
 * source. Flags kept on the instance for each direction decide when that direction reports its
 * end.
 */
package app.files2

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.RemoteMediator.MediatorResult
import result.Result
import app.network.api.ChannelRemoteSource
import app.util.toMessageFileItem
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.core.exception.Failure
import com.alrilia.core.exception.toException
import com.alrilia.feature.files.api.model.SearchFilesResponse
import app.filepreview.FilePreviewEmbedded

/**
 * Holds one channel, team and query for its whole life, so a changed query or channel needs a new
 * instance, which also starts both flags at true again.
 */
@OptIn(ExperimentalPagingApi::class)
class FilePreviewRemoteMediator(
    private val repository: FileRepository,
    private val filesDao: ChannelRemoteSource,
    private val channelId: String,
    private val teamId: String?,
    private val query: String?
) : RemoteMediator<Int, FilePreviewEmbedded>() {

    /**
     * Set from the last prepend response; once false, every later prepend reports end of
     * pagination without making a request.
     */
    private var hasMoreBefore = true

    /**
     * Same as hasMoreBefore, but for the append direction.
     */
    private var hasMoreAfter = true

    /**
     * Skipping the initial refresh means paging starts from whatever the local source already
     * holds.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.SKIP_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, FilePreviewEmbedded>
    ): MediatorResult {

        val afterItem: FilePreviewEmbedded? = when (loadType) {
            LoadType.REFRESH -> null

            LoadType.PREPEND -> {
                if (!hasMoreBefore) return MediatorResult.Success(endOfPaginationReached = true)
                // The anchor is the first item of the first page that has any data, so empty pages
                // at the front are passed over.
                state.pages.firstNotNullOfOrNull { it.data.firstOrNull() }
            }

            LoadType.APPEND -> {
                if (!hasMoreAfter) return MediatorResult.Success(endOfPaginationReached = true)
                // The anchor is the last loaded item across all pages.
                state.lastItemOrNull()
            }
        }

        // Without an anchor item (e.g. on refresh) there is nothing to sync from.
        val knownFileItem = afterItem?.file ?: return MediatorResult.Success(false)

        val response = when (loadType) {
            LoadType.PREPEND -> syncFilesBefore(
                knownFileItem.id,
                knownFileItem.messageId,
                channelId,
                teamId,
                query
            )

            LoadType.APPEND -> syncFilesAfter(
                knownFileItem.id,
                knownFileItem.messageId,
                channelId,
                teamId,
                query
            )

            else -> Result.Failure(Failure.UnknownFailure)
        }

        return when (response) {
            is Result.Success -> {

                // Only the flag for the direction just loaded changes: an append that returns
                // hasMore = false sets hasMoreAfter to false and leaves hasMoreBefore as it was.
                hasMoreAfter =
                    if (loadType == LoadType.APPEND) response.value.hasMore else hasMoreAfter
                hasMoreBefore =
                    if (loadType == LoadType.PREPEND) response.value.hasMore else hasMoreBefore

                // The end is the negation of that direction's flag, so hasMore = true gives
                // endOfPaginationReached = false.
                val endReached = if (loadType == LoadType.PREPEND)
                    !hasMoreBefore else !hasMoreAfter

                MediatorResult.Success(endOfPaginationReached = endReached)
            }

            is Result.Failure -> MediatorResult.Error(response.toException())
        }
    }

    private suspend fun syncFilesAfter(
        cursorChannelId: String,
        cursorFileId: String,
        channelId: String,
        teamId: String?,
        query: String?,
    ): Result<Failure, SearchFilesResponse> {

        // A null team id or query is sent as an empty string.
        val response = repository.moveFile(cursorChannelId, cursorFileId, channelId, teamId.orEmpty(), query.orEmpty())

        return when(response) {
            is Result.Failure -> Result.Failure(response.error)
            is Result.Success -> {
                val result = response.value

                // A return inside this map leaves syncFilesAfter, so one match without a cursor,
                // or with a null from SharedHelpers.shareDetails, fails the whole page with NotFoundFailure.
                val files = result.result.content.map { match ->

                    val cursor = match.cursor ?: return Result.Failure(Failure.NotFoundFailure)

                    val share =
                        SharedHelpers.shareDetails(match, cursor.messageId, channelId) ?: return Result.Failure(Failure.NotFoundFailure)

                    match.toMessageFileItem(
                        channelId, teamId, share.messageId, share.sharedAtMilli
                    )
                }

                // Insertion runs only after every match has converted, so a page that fails on any
                // match stores nothing.
                filesDao.insertFiles(*files.toTypedArray())

                // Returns the response body, whose hasMore sets the direction flags in load.
                return Result.Success(result.result)
            }
        }
    }

    /**
     * Works like syncFilesAfter for the prepend direction and differs only in the repository call
     * it makes.
     */
    private suspend fun syncFilesBefore(
        cursorChannelId: String,
        cursorFileId: String,
        channelId: String,
        teamId: String?,
        query: String?,
    ): Result<Failure, SearchFilesResponse> {

        val response = repository.copyFile(cursorChannelId, cursorFileId, channelId, teamId.orEmpty(), query.orEmpty())

        return when(response) {
            is Result.Failure -> Result.Failure(response.error)
            is Result.Success -> {
                val result = response.value

                val files = result.result.content.map { match ->

                    val cursor = match.cursor ?: return Result.Failure(Failure.NotFoundFailure)

                    val share =
                        SharedHelpers.shareDetails(match, cursor.messageId, channelId) ?: return Result.Failure(Failure.NotFoundFailure)

                    match.toMessageFileItem(
                        channelId, teamId,
                        share.messageId, share.sharedAtMilli
                    ) }

                filesDao.insertFiles(*files.toTypedArray())

                return Result.Success(result.result)
            }
        }
    }
}
