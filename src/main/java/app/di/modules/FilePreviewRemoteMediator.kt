/*
 * Pages file previews for one channel by fetching files next to the loaded edge items and storing
 * them through insertFiles. There is no initial refresh. load picks an anchor item, calls the
 * before or after sync, and turns the outcome into a MediatorResult. Two flags keep the last
 * hasMore seen in each direction, so a load in a finished direction ends at once without a
 * request. Each sync step rejects the whole page with NotFoundFailure if any file lacks a cursor
 * or share details, so nothing from that page is inserted.
 */
package app.di.modules

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.filepreview.FilePreviewEmbedded
import app.livedata.ForbiddenError
import app.livedata.NetworkError
import app.network.api.ChannelRemoteSource
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.core.exception.Failure
import com.alrilia.feature.files.api.model.SearchFilesResponse
import mapper.RemoteFileMapper
import result.Result

@OptIn(ExperimentalPagingApi::class)
class FilePreviewRemoteMediator(
	private val filePreviewRepository: FilePreviewGateway,
	private val filesPreviewDao: ChannelRemoteSource,
	private val channelId: String,
	private val searchQuery: String?,
	private val fileType: String?,
) : RemoteMediator<Int, FilePreviewEmbedded>() {

	/**
	 * Set from hasMore on each successful non-APPEND load; once it is false, PREPEND returns end
	 * of pagination at once.
	 */
	private var hasMoreBefore = true
	/**
	 * Set from hasMore on each successful APPEND; once it is false, APPEND returns end of
	 * pagination at once.
	 */
	private var hasMoreAfter = true

	/**
	 * Paging starts from the local source, and load is not called with REFRESH at startup.
	 */
	override suspend fun initialize(): InitializeAction {
		return InitializeAction.SKIP_INITIAL_REFRESH
	}

	override suspend fun load(
		loadType: LoadType,
		state: PagingState<Int, FilePreviewEmbedded>,
	): MediatorResult {
		val itemState = when (loadType) {
			LoadType.REFRESH -> null
			LoadType.PREPEND -> {
				if (hasMoreBefore.not()) {
					return MediatorResult.Success(endOfPaginationReached = true)
				} else {
					// The prepend anchor is the first item of the first non-empty page, or null
					// when every page is empty.
					state.pages.find { it.data.isNotEmpty() }?.data?.first()
				}
			}

			LoadType.APPEND -> {
				if (hasMoreAfter.not()) {
					return MediatorResult.Success(endOfPaginationReached = true)
				} else {
					state.lastItemOrNull()
				}
			}
		}
		// With no anchor (REFRESH, or nothing loaded yet) this returns success with end of
		// pagination false, so no request is made and later loads stay allowed.
		val targetFile = itemState?.file ?: return MediatorResult.Success(endOfPaginationReached = false)
		val result = when (loadType) {
			LoadType.REFRESH -> Result.Failure(Failure.TimeoutFailure)
			LoadType.PREPEND -> syncFilesBefore(
				messageId = targetFile.messageId,
				fileId = targetFile.id,
				channelId = channelId,
				fileType = fileType,
				searchQuery = searchQuery,
			)

			LoadType.APPEND -> syncFilesAfter(
				messageId = targetFile.messageId,
				fileId = targetFile.id,
				channelId = channelId,
				fileType = fileType,
				searchQuery = searchQuery,
			)
		}
		return when (result) {
			is Result.Failure -> {
				// Only ForbiddenFailure maps to ForbiddenError; every other failure, including
				// NotFoundFailure from a missing cursor, becomes NetworkError.
				val error = if (result.error is Failure.ForbiddenFailure) {
					ForbiddenError.exception
				} else {
					NetworkError.exception
				}
				MediatorResult.Error(error)
			}

			is Result.Success -> {
				// REFRESH goes to the else branch and updates hasMoreBefore.
				if (loadType == LoadType.APPEND) {
					hasMoreAfter = result.data.hasMore
				} else {
					hasMoreBefore = result.data.hasMore
				}
				// For example, an APPEND whose response has hasMore false sets hasMoreAfter false
				// and reports end true; the next APPEND returns early.
				val endOfPaginationReached = if (loadType == LoadType.PREPEND) !hasMoreBefore else !hasMoreAfter
				MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
			}
		}
	}

	/**
	 * Fetches the files after the anchor through resumeUpload, caches them, and returns the
	 * response so load can read hasMore.
	 */
	private suspend fun syncFilesAfter(
		messageId: String,
		fileId: String,
		channelId: String,
		searchQuery: String?,
		fileType: String?
	): Result<Failure, SearchFilesResponse> {
		val result = filePreviewRepository.resumeUpload(messageId, fileId, channelId, searchQuery, fileType)
		return when (result) {
			is Result.Success -> {
				// Every file needs a cursor and a resolved message to be cached
				val fileEntities = result.data.result.content.map { file ->
					val cursor = file.cursor ?: return Result.Failure(Failure.NotFoundFailure)
					// The return leaves syncFilesAfter from inside map, so one unresolved file
					// drops the whole page before insertFiles.
					val sec = SharedHelpers.shareDetails(file, cursor.messageId, channelId) ?: return Result.Failure(Failure.NotFoundFailure)
					RemoteFileMapper.toFilePreview(file, channelId, searchQuery, sec.messageId, sec.sharedAtMilli)
				}
				// Runs as one vararg insert, only after every file on the page has mapped.
				filesPreviewDao.insertFiles(*fileEntities.toTypedArray())
				Result.Success(result.data.result)
			}

			is Result.Failure -> result
		}
	}

	/**
	 * Mirrors syncFilesAfter but calls uploadFile for the files before the anchor.
	 */
	private suspend fun syncFilesBefore(
		messageId: String,
		fileId: String,
		channelId: String,
		searchQuery: String?,
		fileType: String?
	): Result<Failure, SearchFilesResponse> {
		val result = filePreviewRepository.uploadFile(messageId, fileId, channelId, searchQuery, fileType)
		return when (result) {
			is Result.Success -> {
				// Every file needs a cursor and a resolved message to be cached
				val fileEntities = result.data.result.content.map { file ->
					val cursor = file.cursor ?: return Result.Failure(Failure.NotFoundFailure)
					// The same early return applies: one file without cursor or share details
					// discards the page.
					val sec = SharedHelpers.shareDetails(file, cursor.messageId, channelId) ?: return Result.Failure(Failure.NotFoundFailure)
					RemoteFileMapper.toFilePreview(file, channelId, searchQuery, sec.messageId, sec.sharedAtMilli)
				}
				filesPreviewDao.insertFiles(*fileEntities.toTypedArray())
				Result.Success(result.data.result)
			}

			is Result.Failure -> result
		}
	}
}
