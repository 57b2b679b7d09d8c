/*
 * Keeps a disk cache of preview files, pairing CachedFile records kept through EntityDao with
 * files held by the FileStore. getFile either returns a stored file or downloads one through the
 * FileStore, stores it and writes a DAO record for it. Every deletion path first gets a list of
 * CachedFile records from the DAO, then removes each record's named file from the store in
 * parallel. clearCache runs four cleanup steps one after another.
 */
package app.files2

import app.calls.scope.DateTimeUtils
import app.feature.handlers.Either
import app.files.FileStore
import app.filepreview.CachedFile
import app.filepreview.CachedFileAccess
import app.filepreview.CachedFileInfo
import app.filepreview.EntityDao
import app.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File

class FilePreviewCacheRepository(
    private val filesPreviewCacheDao: EntityDao,
    val fileManager: FileStore
) : FilePreviewStore {

    /**
     * The steps run in sequence: temp files, records picked by age, records past the size limit,
     * then stored files whose names upsertItems does not return.
     */
    override suspend fun clearCache() {
        fileManager.clearTempFiles()
        cleanupOldFiles()
        cleanupFilesIfMemoryLimitExceeded()
        cleanupFilesWithoutReference()
    }

    override suspend fun deleteFilesByChannelId(channelId: String) {
        val files = filesPreviewCacheDao.findByWorkspace(channelId)
        deleteEntries(files)
    }

    override suspend fun deleteFiles(cacheIds: List<String>) {
        // The CachedFile list returned by deleteByIds gives the names of the stored files that are
        // then removed.
        val files = filesPreviewCacheDao.deleteByIds(*cacheIds.toTypedArray())
        deleteEntries(files)
    }

    override suspend fun getFile(
        request: FilePreviewItem,
        needToDownload: Boolean,
        workspaceId: String,
        channelId: String
    ): Either<Failure, File> {

        // Only the first CachedFile returned for request.id is used; null means no record, which
        // decides between downloading and reusing below.
        val workspaceFile = filesPreviewCacheDao.
                                        deleteByIds(request.id).
                                        firstOrNull()

        // When downloading is not allowed, a missing record and a missing stored file both give
        // BadRequest, and nothing is written to the DAO.
        if (!needToDownload) {
            return when (workspaceFile) {
                null -> {
                    Either.Failure(Failure.BadRequest)
                }
                else -> {
                    val file = fileManager.getFile(workspaceFile.name)
                    when (file) {
                        null -> {
                            Either.Failure(Failure.BadRequest)
                        }
                        else -> {
                            Either.Success(file)
                        }
                    }
                }
            }
        }

        when (workspaceFile) {
            null -> {
                return when (val file = downloadAndCacheFile(request)) {
                    is Either.Failure -> {
                        file
                    }
                    is Either.Success -> {
                        // A fresh download gets a new CachedFile row holding the store's file
                        // name, its byte length and the current epoch millis.
                        filesPreviewCacheDao.insertItems(CachedFile(request.id, workspaceId, channelId, file.value.name,
                                                      file.value.length(), DateTimeUtils.currentEpochMillis()))
                        Either.Success(file.value)
                    }
                }
            }
            else -> {
                val file = fileManager.getFile(workspaceFile.name)
                when (file) {
                    null -> {
                        // The record exists but its file is gone from the store, so the file is
                        // fetched again and the row is refreshed through upsertItem with the new
                        // name and size.
                        return when (val downloadedFile = downloadAndCacheFile(request)) {
                            is Either.Failure -> {
                                downloadedFile
                            }
                            is Either.Success -> {
                                val access = CachedFileInfo(downloadedFile.value.length(),
                                                              (DateTimeUtils.currentEpochMillis()),
                                                              request.id, downloadedFile.value.name)
                                filesPreviewCacheDao.upsertItem(access)
                                Either.Success(downloadedFile.value)
                            }
                        }
                    }
                    else -> {
                        // On a cache hit only a new timestamp is written, through
                        // CachedFileAccess.
                        val access = CachedFileAccess((DateTimeUtils.currentEpochMillis()), request.id)
                        filesPreviewCacheDao.insertItem(access)
                        return Either.Success(file)
                    }
                }
            }
        }
    }

    private suspend fun downloadAndCacheFile(request: FilePreviewItem): Either<Failure, File> {

        // Download failures pass through unchanged, while a null from insertFile or getFile
        // becomes NotFound.
        val downloadedFile = fileManager.downloadFile(request.path, request.fileType)

        when (downloadedFile) {
            is Either.Failure -> {
                return downloadedFile
            }
            is Either.Success -> {
                val fileName = fileManager.insertFile(downloadedFile.value,
                                                      request.fileType) ?: return Either.Failure(Failure.NotFound)

                val file = fileManager.getFile(fileName) ?: return Either.Failure(Failure.NotFound)
                return Either.Success(file)
            }
        }
    }

    private suspend fun deleteEntries(workspaceFiles: List<CachedFile>) {
        // coroutineScope waits for every launched deletion, so the caller resumes only after all
        // of them finish, and a failure in one cancels the others.
        coroutineScope {
            workspaceFiles.forEach { item ->
                launch {
                    fileManager.deleteFile(item.name)
                }
            }
        }
    }

    private suspend fun cleanupOldFiles() {
        // Cached files older than 10 days
        val files = filesPreviewCacheDao.findById(DateTimeUtils.shiftToDefaultZone(10L))
        deleteEntries(files)
    }

    private suspend fun cleanupFilesIfMemoryLimitExceeded() {
        val cachedFiles = filesPreviewCacheDao.deleteAll()
        var totalSize = 0L
        val filesToDelete = mutableListOf<CachedFile>()
        // The running total never drops, so once it passes the limit every later item is marked
        // too. For example, with sizes of 200, 150 and 50 MB in that order, the totals are 200,
        // 350 and 400 MB, so the second and third files are deleted.
        cachedFiles.onEach { item ->
            totalSize += item.size
            // Cache limit of 300 MB
            if (totalSize > 314572800L) {
                filesToDelete.add(item)
            }
        }
        deleteEntries(filesToDelete)
    }

    private suspend fun cleanupFilesWithoutReference() {
        // When listFiles returns null, this step is skipped.
        fileManager.listFiles()?.let { workspaceFile ->
            val files = workspaceFile.map { file -> file.name }
            val referencedFiles = filesPreviewCacheDao.upsertItems(files)
            coroutineScope {
                // Only names missing from referencedFiles get an async deletion, and awaitAll
                // waits for all of them.
                files.mapNotNull { fileName ->
                    if (fileName !in referencedFiles) {
                        async {
                            fileManager.deleteFile(fileName)
                        }
                    } else {
                        null
                    }
                }.awaitAll()
            }
        }
    }

    suspend fun deleteAllFromWorkspace(workspaceId: String) {
        // The CachedFile list returned for the workspace gives the stored files to remove.
        val deletedCachedFiles = filesPreviewCacheDao.deleteByWorkspace(workspaceId)
        deleteEntries(deletedCachedFiles)
    }
}
