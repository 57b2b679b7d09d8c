/*
 * Serves file previews for a channel by combining a remote files API with several local DAOs and
 * stores. Paged search pairs a remote mediator that fills filesPreviewDao with a DAO-backed paging
 * source, and each entity is mapped to a FilePreviewItem on the IO dispatcher. Network calls go
 * through safeWebRequest, and local tables are rewritten only on Result.Success, inside
 * filesPreviewDao.runInTransaction. Downloads and content URIs are routed by MIME type: documents
 * use the file cache store and filesDir, other media use fileManager and cacheDir.
 * notifyAboutLoadingFile publishes the last looked-up file into previewState, which getDownloads
 * hands out.
 */
package app.files2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.injection.safeWebRequest
import app.activity.launchers.FileMetadata
import app.activity.launchers.MimeType
import app.activity.launchers.SearchStrategy
import result.Result
import app.network.api.ChannelRemoteSource
import app.di.modules.FilePreviewStore
import app.di.modules.ObservedFile
import app.files.api.FilesApi
import files.preview.FilePreviewItem as FileItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.filepreview2.FilePreviewItem
import app.filepreview.FilePreview
import app.database.dao.StoreDao
import app.database.dao.FilesDao
import app.database.dao.SettingsDao
import ui.UsersDao
import app.util.FileUtils
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.core.exception.Failure
import com.alrilia.feature.files.api.model.SearchFilesStrategyRequest
import com.alrilia.feature.files.api.model.SearchStrategyResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class FilePreviewRepository(
    private val appContext: Context,
    val fileApi: FilesApi,
    val filesPreviewDao: ChannelRemoteSource,
    private val filesDao: FilesDao,
    private val usersDao: UsersDao,
    private val savedItemsDao: StoreDao,
    private val searchDao: SettingsDao,
    private val fileCacheRepository: FilePreviewStore,
    private val fileManager: FileStore,
    private val filesDir: File,
    private val cacheDir: File
) : FileRepository {

    /**
     * Holds the item last published by notifyAboutLoadingFile; it starts as null and is reset to
     * null whenever that lookup finds no file.
     */
    private val previewState = MutableStateFlow<FilePreviewItem?>(null)

    /**
     * Removes a channel's rows from both the preview source and the file cache store; the two
     * calls are not wrapped in one transaction, so a failure in the second leaves the first
     * already applied.
     */
    override suspend fun clearFiles(channelId: String) {
        filesPreviewDao.deleteFilesByChannelId(channelId)
        fileCacheRepository.deleteFilesByChannelId(channelId)
    }


    /**
     * Sends the API's deleteFile request with the given name and id, and only if it succeeds
     * removes the id from every local store; a failed request is returned unchanged and nothing
     * local is touched.
     */
    override suspend fun renameFile(fileId: String, name: String): Result<Failure, Unit> {
        val response = safeWebRequest {
            fileApi.deleteFile(name, fileId)
        }

        return when (response) {
            is Result.Success -> {
                // Wrapping deleteFilesLocally in the preview source's transaction keeps its five
                // deletions from being seen half-done through that source.
                filesPreviewDao.runInTransaction {
                    deleteFilesLocally(listOf(fileId))
                }
                Result.Success(Unit)
            }
            is Result.Failure -> response
        }
    }

    override suspend fun downloadFile(
        file: FileItem,
        onWifiNetwork: Boolean,
        dataSaverEnabled: String,
        displayName: String
    ): Result<Failure, File> {
        // The when is exhaustive over the MimeType subtypes listed, so a new subtype will not
        // compile until it is routed here and in getFileUri.
        return when (file.fileType) {
            is MimeType.DocumentType -> {
                // Documents are handed to the file cache store together with the network and
                // data-saver flags, so that store decides on its own whether to fetch; the Wi-Fi
                // check below does not apply to them.
                fileCacheRepository.getFile(
                    file,
                    onWifiNetwork,
                    dataSaverEnabled,
                    displayName
                )
            }

            is MimeType.ImageType,
            is MimeType.VideoType,
            is MimeType.AudioType,
            is MimeType.UnsupportedType -> {
                // Non-document media are only downloaded on Wi-Fi; otherwise NotFoundFailure is
                // returned without touching the network.
                if (onWifiNetwork) {
                    return fileManager.downloadFile(file)
                }
                Result.Failure(Failure.NotFoundFailure)
            }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun searchFiles(
        channelId: String,
        query: String?,
        workspaceId: String?
    ): Flow<PagingData<FilePreviewItem>> {
        // The first load asks for 60 items, three pages of 20, before later loads fetch 20 at a
        // time.
        val pagingConfig = PagingConfig(
            pageSize = PAGE_SIZE,
            initialLoadSize = INITIAL_LOAD_SIZE
        )

        val pagingSource = FilePreviewRemoteMediator(
            this,
            filesPreviewDao,
            channelId,
            query,
            workspaceId
        )

        // The mediator writes network pages into filesPreviewDao while the paging source reads the
        // channel back from it, so the UI is always fed from the local table.
        val pager = Pager(
            pagingConfig,
            remoteMediator = pagingSource,
            pagingSourceFactory = {
                filesPreviewDao.getFilesChannel(channelId)
            }
        )

        // The outer map runs over the flow and the inner one over each PagingData; flowOn moves
        // this upstream mapping onto the IO dispatcher.
        val flow = pager.flow.map { state ->
            state.map {
                it.toFileItem(workspaceId)
            }
        }.flowOn(Dispatchers.IO)

        return flow
    }

    /**
     * Callers get the mutable flow itself, so they can read it and also write to it.
     */
    override fun getDownloads(): MutableStateFlow<FilePreviewItem?> {
        return this.previewState
    }


    override fun getFilesPager(
        fileId: String,
        workspaceId: String?,
        query: String?
    ): kotlinx.coroutines.flow.Flow<FilePreviewItem?> {
        // A null query is passed to ObservedFile as an empty string.
        val entityFlow = filesPreviewDao.observeFile(
            fileId,
            workspaceId
        )
        return ObservedFile(entityFlow, query.orEmpty())
    }

    override suspend fun fetchFile(
        channelId: String,
        query: String
    ): Result<Failure, Unit> {

        val response = safeWebRequest {
            fileApi.getFile(query, channelId)
        }

        return when (response) {
            is Result.Success -> {
                // The fetched file is converted with empty strings for the second and fourth
                // arguments and 0L for the last, and only the query string is carried over from
                // the call.
                val fileEntity = FileUtils.toFileItem(
                    response.value,
                    "",
                    query,
                    "",
                    0L
                )
                // Runs only after a successful response, so a failed request leaves the stored
                // files as they were.
                filesPreviewDao.runInTransaction {
                    filesPreviewDao.insertFiles(fileEntity)
                }
                Result.Success(Unit)
            }
            is Result.Failure -> response
        }
    }

    override suspend fun getFileSize(file: FileItem, query: String): Long? {
        return this.fileManager.getFileSize(
            file,
            query
        )
    }

    override suspend fun getFileDetails(
        fileId: String,
        channelId: String?,
        workspaceId: String
    ): FilePreviewItem? {
        // A missing channel id is looked up as the empty string rather than skipped.
        val channel = channelId ?: ""
        val item = filesPreviewDao.getFile(fileId, channel)?.toFileItem(workspaceId)

        // A missing entity is only reported to Crashlytics as a non-fatal NullPointerException;
        // callers still get null and nothing is thrown.
        if (item == null) FirebaseCrashlytics.getInstance().recordException((NullPointerException("File preview entity is null - fileId: $fileId")))

        return item
    }

    override suspend fun moveFile(
        fileId: String,
        messageId: String,
        channelId: String,
        workspaceId: String,
        userId: String
    ): Result<Failure, SearchStrategyResponse> {
        // Asks the server for up to PAGE_SIZE (20) files on the AFTER side of the given file and
        // message; copyFile sends the same request with BEFORE.
        val strategy = SearchStrategy.AFTER.strategy
        val request = SearchFilesStrategyRequest(fileId, messageId, strategy, channelId, PAGE_SIZE)

        return safeWebRequest { fileApi.searchFilesStrategy(workspaceId, userId, request) }
    }

    override suspend fun copyFile(
        fileId: String,
        messageId: String,
        channelId: String,
        workspaceId: String,
        userId: String
    ): Result<Failure, SearchStrategyResponse> {
        val strategy = SearchStrategy.BEFORE.strategy
        val request =
            SearchFilesStrategyRequest(
                fileId,
                messageId,
                strategy,
                channelId,
                PAGE_SIZE
            )

        return safeWebRequest { fileApi.searchFilesStrategy(workspaceId, userId, request) }
    }

    /**
     * Documents resolve against filesDir and every other media type against cacheDir, matching
     * where downloadFile stores each kind.
     */
    override fun getFileUri(fileData: FileMetadata): Uri? {
        return when (fileData.filePreview.fileType) {
            is MimeType.DocumentType -> {
                buildFileUri(filesDir, fileData)
            }

            is MimeType.ImageType,
            is MimeType.VideoType,
            is MimeType.AudioType,
            is MimeType.UnsupportedType -> {
                buildFileUri(cacheDir, fileData)
            }
        }
    }

    override suspend fun getFileInfo(
        channelId: String,
        userId: String,
        fileId: String,
        workspaceId: String
    ): FilePreviewItem? {
        // The entity is matched on id against channelId and on messageId against userId, so
        // callers must pass values in that sense.
        val files = filesPreviewDao.getFiles(fileId)
        // Falls back to the first stored file when the requested one is not in the list
        val entity = files.firstOrNull { it.id == channelId && it.messageId == userId }
            ?: files.firstOrNull()
            ?: return null
        // An entity without an owner yields null even when it was found.
        val ownerId = entity.owner ?: return null
        val user = usersDao.getUser(entity.workspaceId, ownerId)?.details

        // The owned flag compares the owner's userId with workspaceId; virtualPosition is the
        // entity's index in the list, for example 0 when the fallback picked the first file.
        return FilePreviewItem(
            entity.id,
            entity.messageId,
            entity.name,
            entity.size ?: 0L,
            entity.mimeType,
            entity.thumbnail,
            user?.userId == workspaceId,
            entity.savedTimestampMilli,
            uploadedAt = null,
            uploadedAtMs = entity.uploadedAtMilli,
            path = entity.path,
            ownerId = entity.owner,
            ownerName = user?.name,
            ownerAvatarUrl = user?.avatar,
            ownerStatusEmoji = user?.customStatus?.code,
            duration = entity.duration,
            waveform = entity.waveform,
            virtualPosition = files.indexOf(entity)
        )
    }

    override suspend fun deleteFile(
        channelId: String,
        name: String,
        id: String,
        method: String,
        workspaceId: String
    ): Result<Failure, Unit> {
        // Publishes the locally known file to previewState before any network call, so observers
        // get it even if the later steps fail.
        notifyAboutLoadingFile(channelId, name, workspaceId, method)

        // Each of the three requests returns its Failure at once, and the database is not touched
        // until all three have succeeded.
        val file = when (val response = safeWebRequest { fileApi.getFile(method, channelId) }) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }

        val beforeResponse = when (val response = copyFile(channelId, name, id, method, workspaceId)) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }

        val afterResponse = when (val response = moveFile(channelId, name, id, method, workspaceId)) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }

        val afterFiles = afterResponse.result.content
        // The current file's share position must be known; without it the whole operation ends as
        // NotFoundFailure.
        val position = SharedHelpers.shareDetails(file, name, id) ?: return Result.Failure(Failure.NotFoundFailure)

        // map is inline, so the returns inside it leave deleteFile itself; one remote file lacking
        // a cursor or share details aborts everything before anything is stored.
        val beforeEntities = beforeResponse.result.content.map { remoteFile ->
            val cursor = remoteFile.cursor ?: return Result.Failure(Failure.NotFoundFailure)
            val filePosition = SharedHelpers.shareDetails(remoteFile, cursor.messageId, id)
                ?: return Result.Failure(Failure.NotFoundFailure)
            FileUtils.toFileItem(remoteFile, id, method, filePosition.messageId, filePosition.sharedAtMilli)
        }

        val afterEntities = afterFiles.map { remoteFile ->
            val messageId = remoteFile.cursor?.messageId ?: return Result.Failure(Failure.NotFoundFailure)
            val filePosition = SharedHelpers.shareDetails(remoteFile, messageId, id)
                ?: return Result.Failure(Failure.NotFoundFailure)
            FileUtils.toFileItem(remoteFile, id, method, filePosition.messageId, filePosition.sharedAtMilli)
        }

        // Unlike the neighbours, which take their message id from the share details, the current
        // file's entity takes name as its message id.
        val currentEntity = FileUtils.toFileItem(file, id, method, name, position.sharedAtMilli)

        // Replaces the stored files with the window around the current file
        filesPreviewDao.runInTransaction {
            filesPreviewDao.clearFiles(id)
            // The stored order is before-files, then the current file, then after-files, for
            // example 20 + 1 + 20 = 41 rows when both sides return a full page.
            filesPreviewDao.insertFiles(*(beforeEntities + currentEntity + afterEntities).toTypedArray())
        }

        return Result.Success(Unit)
    }

    /**
     * Builds a content URI for dir/<stored file name> and adds the preview's name as a displayName
     * query parameter; the URI still points at the stored file, so that name is only carried along
     * for whoever reads the parameter.
     */
    fun buildFileUri(dir: File, fileData: FileMetadata): Uri? {
        return try {
            val file =
                File(dir, fileData.file.name)

            val displayName = fileData.filePreview.name

            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority; the catch turns that, and any other exception, into a
            // Crashlytics report and a null URI.
            FileProvider.getUriForFile(appContext, "com.alrilia.provider", file)
                .buildUpon()
                .appendQueryParameter(
                    "displayName",
                    displayName
                )
                .build()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    companion object {
        /**
         * Used both as the Pager page size and as the limit sent in each search-strategy request.
         */
        private const val PAGE_SIZE = 20
        private const val INITIAL_LOAD_SIZE = 60
    }

    /**
     * Deletes the ids from the preview source, files table, file cache store, settings keyed by
     * the ids, and saved snapshots; it has no transaction of its own, so callers wrap it when they
     * need one.
     */
    suspend fun deleteFilesLocally(fileIds: List<String>) {
        filesPreviewDao.deleteFiles(*fileIds.toTypedArray())
        filesDao.deleteFiles(*fileIds.toTypedArray())
        fileCacheRepository.deleteFiles(fileIds)
        searchDao.deleteSettingsByKeys(*fileIds.toTypedArray())
        savedItemsDao.deleteSnapshots(fileIds.toTypedArray())
    }

    suspend fun notifyAboutLoadingFile(
        fileId: String,
        channelId: String,
        displayName: String,
        workspaceId: String
    ) {
        val file = filesDao.findFileById(fileId)
        // A file without an owner is looked up with the empty string as user id, which normally
        // gives a null user and so no owner name, avatar or status.
        val userId = file?.owner ?: ""

        val user = usersDao.getUser(workspaceId, userId)?.details

        // The flag here compares the owner's userId with displayName, and channelId, not the
        // stored file's message id, becomes the item's second field.
        val item = if (file != null) {
            FilePreviewItem(
                file.id,
                channelId,
                file.name,
                file.size ?: 0L,
                file.mimeType,
                file.thumbnail,
                user?.userId == displayName,
                file.savedTimestampMilli,
                uploadedAt = null,
                path = file.path,
                ownerId = file.owner,
                ownerName = user?.name,
                ownerAvatarUrl = user?.avatar,
                ownerStatusEmoji = user?.customStatus?.code,
                duration = file.duration,
                waveform = file.waveform
            )
        } else {
            null
        }

        if (file != null) {
            // Copies the file row into the preview table with 0L for its two timestamp fields and
            // an empty channel id when the row has none.
            val entityToSave = FilePreview(
                file.id,
                file.messageId,
                file.channelId ?: "",
                file.workspaceId,
                file.owner,
                file.path,
                file.mimeType,
                file.isPublic,
                file.thumbnail,
                file.savedTimestampMilli,
                0L,
                0L,
                file.size,
                file.name,
                file.duration,
                file.audioRecording,
                file.waveform
            )

            filesPreviewDao.insertFiles(entityToSave)
        }

        // Set last, after the insert, so observers see the item only once the preview row is
        // stored; a missing file publishes null.
        previewState.value = item
    }
}
