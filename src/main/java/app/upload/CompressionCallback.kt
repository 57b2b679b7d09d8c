/*
 * Relays video-compression events for one target path to the shared MediaCompressor and the
 * caller. Progress refreshes the timestamp that the timeout monitor reads. Failure, cancellation
 * and success each clean up the recorded side file, stop the monitor and report one result.
 */
package app.upload

import com.abedelazizshe.lightcompressorlibrary.CompressionListener

internal class CompressionCallback(
    private val compressor: MediaCompressor,
    private val filePath: String,
    private val resultCallback: (CompressedResult) -> Unit
) : CompressionListener {
    override fun onStart(index: Int) {
    }

    override fun onFailure(index: Int, errorMsg: String) {
        compressor.deleteCompressedFile(filePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(filePath, false))
    }

    override fun onProgress(index: Int, percent: Float) {
        compressor.progressTimes[filePath] = System.currentTimeMillis()
    }

    override fun onCancelled(index: Int) {
        compressor.deleteCompressedFile(filePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(filePath, false))
    }

    override fun onSuccess(index: Int, size: Long, newPath: String?) {
        // The library may report no new path, in which case cleanup and the reported result fall
        // back to the target path.
        val safePath = newPath ?: filePath
        compressor.deleteCompressedFile(safePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(newPath ?: filePath, true))
    }
}
