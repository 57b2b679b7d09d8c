/*
 * Holds per-path bookkeeping shared by the compression callbacks, the resolver and the timeout
 * monitor, and compresses images directly. Every map is keyed by the target path. The monitor
 * reads progressTimes, and deleteCompressedFile and cancelMonitor are the cleanup steps that the
 * video callbacks and the monitor call on finishing.
 */
package app.upload

import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.zelory.compressor.Compressor
import app.workspace.WorkspacePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class MediaCompressor(val workspaceContext: WorkspacePreferences) {
    // Tracks last progress update time for each compression job
    val progressTimes = HashMap<String, Long>()

    // Stores monitoring jobs per compression job
    val monitorJobs = HashMap<String, Job>()

    // Output files written apart from the target path, deleted when compression ends
    val compressedFiles = HashMap<String, File>()

    /**
     * Compresses with the image library on IO, then copies the result byte for byte into
     * compressedPath. Exactly one result is reported, because a copy failure returns early and
     * compression errors fall to the outer catch.
     */
    suspend fun compressImage(sourceFile: File, compressedPath: String, resultCallback: (CompressedResult) -> Unit) {
        try {
            val compressedFile = workspaceContext.context.let { context ->
                sourceFile.let {
                    Compressor.compress(context, it, Dispatchers.IO)
                }
            }
            val destFile = File(compressedPath)
            // A failed copy is logged and reported to the callback as a failure.
            try {
                FileInputStream(compressedFile).use { fis ->
                    FileOutputStream(destFile).use { fos ->
                        fis.channel.transferTo(0, fis.channel.size(), fos.channel)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                resultCallback(CompressedResult(compressedPath, false))
                return
            }
            resultCallback(CompressedResult(compressedPath, true))
        } catch (exception: Exception) {
            resultCallback(CompressedResult(compressedPath, false))
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Deletes the recorded file if there is one; for an unknown path only the map removal runs.
     */
    fun deleteCompressedFile(filePath: String) {
        compressedFiles[filePath]?.delete()
        compressedFiles.remove(filePath)
    }

    /**
     * Cancel monitoring job
     */
    fun cancelMonitor(filePath: String) {
        // A missing entry is skipped, and cancelling a job that already finished has no effect.
        monitorJobs[filePath]?.cancel()
        monitorJobs.remove(filePath)
    }

    companion object {
        const val RETRY_COUNT_NONE = 0
        /**
         * 24 × 3,600,000 = 86,400,000 ms.
         */
        val CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(24) // 24 hours
    }
}
