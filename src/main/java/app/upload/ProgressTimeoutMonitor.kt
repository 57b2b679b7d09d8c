/*
 * Polls every five seconds and fails a video compression whose last progress timestamp is more
 * than five seconds old. It then cleans up and cancels its own registered job, which ends the
 * loop.
 */
package app.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ProgressTimeoutMonitor(
    private val compressor: MediaCompressor,
    private val filePath: String,
    private val resultCallback: (CompressedResult) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Check every five seconds as long as this job is active
        while (scope.isActive) {
            delay(5000L)
            val now = System.currentTimeMillis()
            // With no recorded progress yet, last equals now, so the gap is zero and no timeout
            // fires until the first progress update.
            val last = compressor.progressTimes[filePath] ?: now

            if ((now - last) > 5_000L) {
                // No progress recently → fallback
                compressor.progressTimes.remove(filePath)
                compressor.deleteCompressedFile(filePath)
                compressor.cancelMonitor(filePath)
                resultCallback(CompressedResult(filePath, false))
            }
        }
    }
}
