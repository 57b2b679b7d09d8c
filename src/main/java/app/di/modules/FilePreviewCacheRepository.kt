package app.di.modules

import com.alrilia.core.exception.Failure
import app.network.api.ApiService
import app.filepreview.AccessTimeUpdate
import app.filepreview.FilePreviewUpdate
import app.filepreview.FilePreviewRecord
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import files.preview.FilePreviewItem
import result.Result
import app.files2.FileManager
import utils.TimeUtils

/**
 * File preview cache repository.
 * 
 * This repository:
 * - Keeps preview cache entries in the database in sync with the stored files
 * - Provides file cache management with age and size limits
 * - Uses Result<Failure, T> for error handling
 */
class FilePreviewCacheRepository(
    private val filesPreviewCacheDao: ApiService,
    private val fileManager: FileManager,
) : FilePreviewStore {

    /**
     * The database delete and every file delete run concurrently, and this returns only after all
     * of them finish. A failure in one cancels the rest.
     */
    private suspend fun deleteFileEntries(items: List<FilePreviewRecord>) = coroutineScope {
        launch { filesPreviewCacheDao.deleteFileEntries(items) }

        items.map { launch { fileManager.deleteFile(it.localPath) } }.joinAll()
    }

    override suspend fun deleteFilesByChannelId(channelId: String) {
        val entries = filesPreviewCacheDao.getFilesByFileId(channelId)
        deleteFileEntries(entries)
    }

    override suspend fun deleteFiles(fileIds: List<String>) {
        val entries = filesPreviewCacheDao.getAllFilesByIds(*fileIds.toTypedArray())
        deleteFileEntries(entries)
    }

    override suspend fun deleteFile(id: String) {
        deleteFiles(listOf(id))
    }

    /**
     * Delete all preview files from the specified workspace
     */
    suspend fun deleteAllFromWorkspace(workspaceId: String) {
        val entries = filesPreviewCacheDao.getFilesByWorkspaceId(workspaceId)
        deleteFileEntries(entries)
    }

    /**
     * Get or download file - implements cache-first strategy with Result pattern.
     * Without the flag only an already cached file is returned.
     */
    override suspend fun getFile(
        filesItem: FilePreviewItem,
        assumeNotCached: Boolean,
        channelId: String,
        workspaceId: String,
    ): Result<Failure, File> {
        val cached = filesPreviewCacheDao.getAllFilesByIds(filesItem.id).firstOrNull()
        // With the flag, a cached entry whose file still exists is reused instead of downloading
        // again.
        if (assumeNotCached) {
            if (cached != null) {
                val cachedFile = fileManager.getFile(cached.localPath)
                if (cachedFile == null) {
                    // Entry exists but its file is gone: download again and refresh the entry
                    val downloaded = downloadAndCacheFile(filesItem)
                    // A failed download is returned unchanged and the existing entry is left as it
                    // was.
                    if (downloaded !is Result.Success) {
                        return downloaded
                    }
                    val file = downloaded.value

                    // Only the file name is stored, and later lookups pass it back to
                    // fileManager.getFile.
                    filesPreviewCacheDao.updateFileEntry(
                        FilePreviewUpdate(
                            id = filesItem.id,
                            localPath = file.name,
                            size = file.length(),
                            accessTime = TimeUtils.now(),
                        )
                    )

                    return Result.Success(file)
                }

                // Refreshing cachedAt makes the 10-day age cleanup count from the last use, not
                // the first download.
                filesPreviewCacheDao.updateCachedAt(
                    AccessTimeUpdate(
                        id = filesItem.id,
                        accessTime = TimeUtils.now(),
                    )
                )

                return Result.Success(cachedFile)
            }

            val portableFilePath = downloadAndCacheFile(filesItem)
            if (portableFilePath is Result.Success) {
                val file = portableFilePath.value

                // Channel and workspace ids are recorded here so entries can later be found by
                // workspace.
                filesPreviewCacheDao.insertFileEntries(
                    FilePreviewRecord(
                        id = filesItem.id,
                        channelId = channelId,
                        workspaceId = workspaceId,
                        size = file.length(),
                        accessTime = TimeUtils.now(),
                        localPath = file.name,
                    )
                )

                return Result.Success(file)
            }

            return portableFilePath
        }

        if (cached == null) {
            return Result.Failure(Failure.NotFoundFailure)
        }
        // If the entry exists but its file is gone, this fails without touching the entry.
        val file = fileManager.getFile(cached.localPath) ?: return Result.Failure(Failure.NotFoundFailure)
        return Result.Success(file)
    }

    /**
     * Clear the temp directory and remove old, excess and unreferenced preview files
     */
    override suspend fun clearCache() {
        fileManager.clearTempDir()
        // Old files go first, so the size pass totals only the entries that are still left.
        cleanupOldFiles()
        cleanupFilesIfMemoryLimitExceeded()
        cleanupFilesWithoutReference()
    }

    /**
     * Clear cache files if its total size exceeds a set number (300MB)
     */
    private suspend fun cleanupFilesIfMemoryLimitExceeded() {
        val allEntries = filesPreviewCacheDao.getAllFileEntries()

        val toDelete = mutableListOf<FilePreviewRecord>()
        var totalSize = 0L
        for (entry in allEntries) {
            totalSize += entry.size
            // 300 * 1024 * 1024 = 314,572,800, which fits in Int. Once the running total passes
            // it, the entry that crossed the limit and every later one are deleted, so which
            // entries survive depends on the order the DAO returns them.
            if (totalSize > 300 * 1024 * 1024) // 300 MB
                toDelete.add(entry)
        }

        deleteFileEntries(toDelete)
    }

    // cleanup files without db reference
    private suspend fun cleanupFilesWithoutReference() {
        // If the file listing is null, nothing is deleted.
        val allFileNames = fileManager.listFiles()?.map { it.name } ?: return
        val deletedFileNames = filesPreviewCacheDao.getNonExistingFileKeys(allFileNames)

        coroutineScope {
            allFileNames.map {
                if (!deletedFileNames.contains(it))
                    launch { fileManager.deleteFile(it) }
                else null
            }.filterNotNull().joinAll()
        }
    }

    // delete files that are older than a specific number of days
    private suspend fun cleanupOldFiles() {
        // Entries cached more than 10 days before now are removed.
        val timestamp = TimeUtils.olderThan(days = 10)
        val items = filesPreviewCacheDao.getOldFiles(timestamp)

        deleteFileEntries(items)
    }

    /**
     * Download file and store it in the cache
     */
    private suspend fun downloadAndCacheFile(
        filesItem: FilePreviewItem,
    ): Result<Failure, File> {
        val downloaded = fileManager.downloadFile(filesItem)
        if (downloaded !is Result.Success) {
            return downloaded
        }
        val portableFilePath = fileManager.insertFile(downloaded.value, filesItem.fileType)
            ?: return Result.Failure(Failure.NoSessionFailure)
        val file = fileManager.getFile(portableFilePath) ?: return Result.Failure(Failure.NoSessionFailure)
        return Result.Success(file)
    }
}
