/*
 * Removes the cached preview entries and the local files for a fixed list of records. invoke
 * starts the entry deletion in the caller's scope without waiting. It then deletes every local
 * file in parallel and waits; a failure goes to Crashlytics and comes back inside the Result.
 */
package app.di.modules

import app.filepreview.FilePreviewRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CleanupFilesCoroutine(
	private val cacheDaos: FilePreviewCacheRepository,
	private val files: List<FilePreviewRecord>
) {

	suspend operator fun invoke(scope: CoroutineScope): Result<List<Unit>> {
		// This job is not joined, so invoke can return before the entries are gone, and
		// runCatching does not catch its errors.
		scope.launch {
			val entryIds = files.map { it.id }
			cacheDaos.previewCacheDao.deleteEntries(entryIds)
		}
		return runCatching {
			coroutineScope {
				// coroutineScope cancels the remaining deletions when one throws; on success the
				// list holds one Unit per file.
				files.map { item -> async { cacheDaos.fileManager.deleteFile(item.localPath) } }.awaitAll()
			}
		}.onFailure { error ->
			FirebaseCrashlytics.getInstance().recordException(error)
		}
	}
}
