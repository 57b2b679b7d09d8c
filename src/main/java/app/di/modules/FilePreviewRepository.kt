/*
 * Stores and serves file previews for channels, with a local preview table backed by remote file
 * calls. Remote results are turned into preview entities and written inside DAO transactions;
 * paged reads come from the same table and are refilled by a remote mediator. syncFiles publishes
 * an early placeholder through fileState, then fetches the file and its neighbours and replaces
 * the channel's stored window in one transaction. Deletion first removes the file remotely and
 * then purges it from every local store. Most interface overrides forward to these methods.
 */
package app.di.modules

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.activity.launchers.FileMetadata
import app.activity.launchers.MimeType
import app.activity.launchers.SearchStrategy
import app.injection.safeWebRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.database.dao.FilesDao
import app.database.dao.WorkspaceUsersDao
import app.filepreview.toFilePreviewItem
import files.preview.FilePreviewItem as FileAttachment
import app.filepreview2.FilePreviewItem
import app.files.api.FilesApi
import app.files.mappers.toFilePreviewEntity
import app.files2.FileStore
import app.network.api.ChannelRemoteSource
import app.saveditems.SavedItemsRepository
import app.search.SearchRepository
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
import result.Result

/**
 * Contains operations related to file, images and videos.
 */
class FilePreviewRepository(
    private val appContext: Context,
    private val fileApi: FilesApi,
    private val filesPreviewDao: ChannelRemoteSource,
    private val filesDao: FilesDao,
    private val usersDao: WorkspaceUsersDao,
    private val fileCacheRepository: FilePreviewStore,
    private val searchRepository: SearchRepository,
    private val savedItemsRepository: SavedItemsRepository,
    private val fileManager: FileStore,
    private val filesDir: File,
    private val cacheDir: File
) : FilePreviewGateway {

    /**
     * Latest item published by notifyAboutLoadingFile, or null when the file is not stored
     * locally; getFileUpdates hands out this same mutable flow.
     */
    private val fileState = MutableStateFlow<FilePreviewItem?>(null)

    /**
     * Local data is touched only after the remote delete succeeds, so on failure the stored rows
     * stay and the failure is returned unchanged.
     */
    suspend fun deleteFile(
        fileId: String,
        workspaceId: String
    ): Result<Failure, Unit> {
        val result = safeWebRequest { fileApi.deleteFile(workspaceId, fileId) }
        return when (result) {
            is Result.Success -> {
                // All local purges run inside one DAO transaction, so the stores are emptied
                // together.
                filesPreviewDao.runInTransaction {
                    deleteFilesLocally(listOf(fileId))
                }
                Result.Success(Unit)
            }

            is Result.Failure -> result
        }
    }

    /**
     * Clears the channel's rows from the preview table first and then from the file cache store.
     */
    suspend fun deleteFilesByChannelId(channelId: String) {
        filesPreviewDao.deleteFilesByChannelId(channelId)
        fileCacheRepository.deleteFilesByChannelId(channelId)
    }

    /**
     * Pages come from the local preview table, and FilePreviewRemoteMediator refills that table
     * from the network. The page size is 20 with a prefetch distance of 60 (20 * 3), so loading
     * starts when the user is three pages from the end.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun observeFilesPage(
        channelId: String,
        mediaMimeType: String?,
        documentsMimeType: String?
    ): Flow<PagingData<FilePreviewItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 20 * 3
            ),
            remoteMediator = FilePreviewRemoteMediator(
                this,
                filesPreviewDao,
                channelId,
                mediaMimeType,
                documentsMimeType
            )
        ) {
            // The paging source is recreated for each invalidation and always reads the channel's
            // locally stored files.
            filesPreviewDao.getFilesChannel(channelId)
        }.flow
            .map { pagingData ->
                pagingData.map { file -> file.toFilePreviewItem(documentsMimeType) }
            }
            .flowOn(Dispatchers.IO)
    }

    override fun getFileUpdates(): MutableStateFlow<FilePreviewItem?> = fileState

    override fun observeFile(
        fileId: String,
        messageId: String?,
        workspaceId: String
    ): ObservedFile {
        return ObservedFile(
            upstream = filesPreviewDao.observeFile(fileId, messageId),
            fileId = workspaceId
        )
    }

    /**
     * Fetches the remote file and stores it as a local preview entity.
     */
    override suspend fun downloadFile(
        fileId: String,
        workspaceId: String
    ): Result<Failure, Unit> {
        return when (val fileResponse =
            safeWebRequest { fileApi.getFile(workspaceId, fileId) }) {
            is Result.Success -> {
                // Only the workspace id is set on the entity; the other position fields get fixed
                // placeholder values.
                val fileItem = fileResponse.value.toFilePreviewEntity("", workspaceId, "", 0L)
                filesPreviewDao.runInTransaction {
                    filesPreviewDao.insertFiles(fileItem)
                }
                Result.Success(Unit)
            }

            is Result.Failure -> fileResponse
        }
    }

    /**
     * A missing entity is not an error to the caller: it returns null and reports a
     * NullPointerException to Crashlytics so the miss can be tracked.
     */
    suspend fun getFile(
        fileId: String,
        workspaceId: String?,
        userId: String?
    ): FilePreviewItem? {
        val filePreview = filesPreviewDao.getFile(fileId, workspaceId ?: "")
            ?.toFilePreviewItem(userId)
        if (filePreview == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(NullPointerException("File preview entity is null - fileId: $fileId"))
        }
        return filePreview
    }

    /**
     * Documents are served through the cache store, which gets the task flag too. Every other type
     * downloads only while the task still exists and otherwise fails with NotFoundFailure.
     */
    override suspend fun getFileOrDownload(
        file: FileAttachment,
        documentTaskStillExists: Boolean,
        messageId: String,
        workspaceId: String
    ): Result<Failure, File> {
        return when (file.fileType) {
            is MimeType.DocumentType -> {
                fileCacheRepository.getFile(
                    file,
                    documentTaskStillExists,
                    messageId,
                    workspaceId
                )
            }

            is MimeType.ImageType,
            is MimeType.AudioType,
            is MimeType.VideoType,
            is MimeType.UnsupportedType -> if (documentTaskStillExists) {
                fileManager.downloadFile(file)
            } else {
                Result.Failure(Failure.NotFoundFailure)
            }
        }
    }

    /**
     * Documents resolve inside filesDir and every other type inside cacheDir, matching where
     * getFileOrDownload places each kind.
     */
    override fun getFileUri(fileResult: FileMetadata): Uri? {
        return when (fileResult.filePreview.fileType) {
            is MimeType.DocumentType -> getFileProviderUri(
                filesDir,
                fileResult
            )

            is MimeType.ImageType,
            is MimeType.AudioType,
            is MimeType.VideoType,
            is MimeType.UnsupportedType -> getFileProviderUri(cacheDir, fileResult)
        }
    }

    /**
     * Ids are removed from the preview table, the files table, the cache store, the search
     * settings keyed by these ids, and the saved items.
     */
    suspend fun deleteFilesLocally(filePaths: List<String>) {
        filesPreviewDao.deleteFiles(*filePaths.toTypedArray())
        filesDao.deleteFiles(*filePaths.toTypedArray())
        fileCacheRepository.deleteFiles(filePaths)
        searchRepository.searchDao.deleteSettingsByKeys(*filePaths.toTypedArray())
        savedItemsRepository.deleteSavedItem(null, filePaths)
    }

    /**
     * Asks the server for up to 20 files shared before the given file and message in the channel.
     */
    suspend fun searchFilesBefore(
        fileId: String,
        messageId: String,
        channelId: String,
        workspaceId: String,
        userId: String
    ): Result<Failure, SearchStrategyResponse> {
        val strategy = SearchStrategy.BEFORE.strategy
        val request = SearchFilesStrategyRequest(fileId, messageId, strategy, channelId, 20)
        return safeWebRequest { fileApi.searchFilesStrategy(workspaceId, userId, request) }
    }

    /**
     * Hands the file to the file store's download queue and returns the id it gives back, or null.
     */
    override suspend fun downloadFile(file: FileAttachment, token: String): Long? {
        return fileManager.enqueueDownload(file, token)
    }

    /**
     * Same request as searchFilesBefore with the AFTER strategy, giving up to 20 files after the
     * anchor.
     */
    suspend fun searchFilesAfter(
        fileId: String,
        messageId: String,
        channelId: String,
        workspaceId: String,
        userId: String
    ): Result<Failure, SearchStrategyResponse> {
        val strategy = SearchStrategy.AFTER.strategy
        val request = SearchFilesStrategyRequest(fileId, messageId, strategy, channelId, 20)
        return safeWebRequest { fileApi.searchFilesStrategy(workspaceId, userId, request) }
    }

    /**
     * Falls back to the channel's first stored file when there is no exact id-and-message match.
     * It returns null when the channel has no files or the chosen file has no owner.
     */
    suspend fun getFileWithVirtualPosition(
        fileId: String,
        messageId: String,
        channelId: String,
        userId: String
    ): FilePreviewItem? {
        val files = filesPreviewDao.getFiles(channelId)
        val file = files.firstOrNull { it.id == fileId && it.messageId == messageId }
            ?: files.firstOrNull()
            ?: return null
        val authorId = file.owner ?: return null
        val user = usersDao.findUser(file.workspaceId, authorId)?.details
        // Position of the file inside the locally stored channel files
        val index = files.indexOf(file)
        return FilePreviewItem(
            id = file.id,
            messageId = file.messageId,
            name = file.name,
            size = file.size ?: 0L,
            fileType = file.mimeType,
            path = file.path,
            isUserOwner = user?.userId == userId,
            savedTimestampMilli = file.savedTimestampMilli,
            uploadedAt = null,
            uploadedAtMs = file.uploadedAtMilli,
            thumbnail = file.thumbnail,
            ownerId = authorId,
            ownerName = user?.name,
            ownerAvatarUrl = user?.avatar,
            ownerStatusEmoji = user?.customStatus?.code,
            duration = file.duration,
            waveform = file.waveform,
            virtualPosition = index
        )
    }

    /**
     * Publishes a placeholder first so observers can show the file before the network calls end.
     * Then it makes three requests in order (file, before, after), and the first failure returns
     * at once. Nothing is written unless every neighbour resolves to a shared position.
     */
    suspend fun syncFiles(
        fileId: String,
        messageId: String,
        channelId: String,
        workspaceId: String,
        userId: String
    ): Result<Failure, Unit> {
        notifyAboutLoadingFile(fileId, messageId, userId, workspaceId)

        val fileRemote = when (val response = safeWebRequest { fileApi.getFile(workspaceId, fileId) }) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }
        val before = when (val response = searchFilesBefore(fileId, messageId, channelId, workspaceId, userId)) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }
        val after = when (val response = searchFilesAfter(fileId, messageId, channelId, workspaceId, userId)) {
            is Result.Success -> response.value
            is Result.Failure -> return response
        }

        val afterFiles = after.result.content
        // The target's share details must exist for the given message, otherwise the sync fails
        // with NotFoundFailure before any write.
        val filePosition = SharedHelpers.shareDetails(fileRemote, messageId, channelId)
            ?: return Result.Failure(Failure.NotFoundFailure)

        // A return inside map leaves syncFiles itself, so one neighbour without a cursor or share
        // details aborts the whole sync and leaves the stored rows unchanged.
        val beforeEntities = before.result.content.map { file ->
            val cursor = file.cursor ?: return Result.Failure(Failure.NotFoundFailure)
            val position = SharedHelpers.shareDetails(file, cursor.messageId, channelId)
                ?: return Result.Failure(Failure.NotFoundFailure)
            file.toFilePreviewEntity(channelId, workspaceId, position.messageId, position.sharedAtMilli)
        }
        val afterEntities = afterFiles.map { file ->
            val cursorMessageId = file.cursor?.messageId
                ?: return Result.Failure(Failure.NotFoundFailure)
            val position = SharedHelpers.shareDetails(file, cursorMessageId, channelId)
                ?: return Result.Failure(Failure.NotFoundFailure)
            file.toFilePreviewEntity(channelId, workspaceId, position.messageId, position.sharedAtMilli)
        }
        // The target keeps the caller's messageId, while neighbours take the message id from their
        // resolved share position.
        val fileEntity = fileRemote.toFilePreviewEntity(channelId, workspaceId, messageId, filePosition.sharedAtMilli)

        // Clearing and inserting share one transaction, so readers never see an empty channel.
        // Rows are written as before, target, then after; with 20 on each side that is 41 rows.
        filesPreviewDao.runInTransaction {
            filesPreviewDao.clearFiles(channelId)
            filesPreviewDao.insertFiles(*(beforeEntities + fileEntity + afterEntities).toTypedArray())
        }
        return Result.Success(Unit)
    }

    /**
     * Builds a FileProvider content URI for the file's name inside copiesDir and adds the
     * preview's display name as a query parameter. Any exception, such as a path outside the
     * provider's configured roots, is reported to Crashlytics and gives null.
     */
    fun getFileProviderUri(copiesDir: File, fileResult: FileMetadata): Uri? {
        return try {
            FileProvider.getUriForFile(
                appContext,
                "com.alrilia.provider",
                File(
                    copiesDir,
                    fileResult.file.name
                )
            ).buildUpon()
                .appendQueryParameter(
                    "displayName",
                    fileResult.filePreview.name
                )
                .build()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Call to load file.
     */
    suspend fun notifyAboutLoadingFile(
        fileId: String,
        messageId: String,
        userId: String,
        workspaceId: String
    ) {
        // Reads the stored file record, not the preview table. A missing owner still causes a user
        // lookup, which finds no user, and the ownership and owner fields then stay null or false.
        val file = filesDao.findFileById(fileId)
        val user = usersDao.findUser(workspaceId, file?.owner ?: "")?.details
        // Unlike getFileWithVirtualPosition, the published item sets neither uploadedAtMs nor
        // virtualPosition.
        fileState.value = if (file != null) {
            FilePreviewItem(
                id = file.id,
                messageId = messageId,
                name = file.name,
                size = file.size ?: 0L,
                fileType = file.mimeType,
                path = file.path,
                isUserOwner = user?.userId == userId,
                savedTimestampMilli = file.savedTimestampMilli,
                uploadedAt = null,
                thumbnail = file.thumbnail,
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
    }

    /**
     * Purges the ids from every local store without any remote call.
     */
    override suspend fun deleteFiles(ids: List<String>) {
        deleteFilesLocally(ids)
    }

    /**
     * The id is used as a channel id, clearing that channel's rows from both local stores.
     */
    override suspend fun deleteLocalFile(id: String) {
        deleteFilesByChannelId(id)
    }

    override suspend fun clearFiles(channelId: String) {
        deleteFilesByChannelId(channelId)
    }

    /**
     * Runs the remote fetch and store of downloadFile and discards its result.
     */
    override suspend fun syncFile(workspaceId: String, fileId: String) {
        downloadFile(fileId, workspaceId)
    }

    /**
     * Forwards its three arguments to getFile in the order they are declared.
     */
    override suspend fun fetchFile(
        workspaceId: String,
        channelId: String,
        id: String,
    ): FilePreviewItem? = getFile(workspaceId, channelId, id)

    /**
     * Forwards its four arguments to getFileWithVirtualPosition in the order they are declared.
     */
    override suspend fun fetchRemoteFile(
        workspaceId: String,
        channelId: String,
        messageId: String,
        fileId: String,
    ): FilePreviewItem? = getFileWithVirtualPosition(workspaceId, channelId, messageId, fileId)

    /**
     * Size in bytes of the copy kept in the file store under [path], or 0 when there is none.
     */
    override suspend fun getFileSize(file: FileAttachment, path: String): Long =
        fileManager.getFile(path)?.length() ?: 0L

    /**
     * Performs deleteFile's remote delete and local purge, with path as the file id and key as the
     * workspace id.
     */
    override suspend fun moveFile(path: String, key: String): Result<Failure, Unit> =
        deleteFile(path, key)

    /**
     * Forwards its three arguments to observeFilesPage in the order they are declared.
     */
    override fun observeFilePage(
        workspaceId: String,
        channelId: String,
        alias: String,
    ): Flow<PagingData<FilePreviewItem>> = observeFilesPage(workspaceId, channelId, alias)

    /**
     * Null key and value become empty strings before the search-after request.
     */
    override suspend fun resumeUpload(
        workspaceId: String,
        id: String,
        workspaceUserId: String,
        key: String?,
        value: String?,
    ): Result<Failure, SearchStrategyResponse> =
        searchFilesAfter(id, workspaceId, workspaceUserId, key.orEmpty(), value.orEmpty())

    /**
     * Forwards its five arguments to syncFiles in the order they are declared.
     */
    override suspend fun updateFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String,
        key: String,
    ): Result<Failure, Unit> = syncFiles(workspaceId, channelId, workspaceUserId, id, key)

    /**
     * Null id and key become empty strings before the search-before request.
     */
    override suspend fun uploadFile(
        workspaceId: String,
        channelId: String,
        workspaceUserId: String,
        id: String?,
        key: String?,
    ): Result<Failure, SearchStrategyResponse> =
        searchFilesBefore(channelId, workspaceId, workspaceUserId, id.orEmpty(), key.orEmpty())
}
