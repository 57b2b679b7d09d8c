package app.files2

import app.files2.model.CachedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import logging.ErrorLogger

object FilePreviewCacheCleanup {
    // Removes the cache entries in the background and deletes the files concurrently; a failure is reported and returned.
    suspend fun cleanupFiles(
        cacheRepository: FilePreviewCacheRepository,
        coroutineScope: CoroutineScope,
        files: List<CachedFile>
    ): Result<List<Unit>> {
        // This job is not awaited, so its outcome never affects the returned Result.
        coroutineScope.launch {
            cacheRepository.cacheDao.deleteByIds(files.map { it.id }.toTypedArray())
        }
        return runCatching {
            // awaitAll rethrows the first deletion failure; an empty list yields success with an
            // empty list.
            files.map { file ->
                coroutineScope.async {
                    cacheRepository.fileManager.deleteFile(file.name)
                }
            }.awaitAll()
        }.onFailure {
            ErrorLogger.getInstance().logError(it)
        }
    }
}
