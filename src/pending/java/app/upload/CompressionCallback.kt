package app.upload

import g6.a_2

internal class CompressionCallback(
    private val compressor: MediaCompressor,
    private val filePath: String,
    private val resultCallback: (CompressedResult) -> Unit
) : a_2 {
    override fun a() {
    }

    /**
     * Failure removes the recorded output, stops the monitor and reports filePath with success
     * false.
     */
    override fun b(errorMsg: String) {
        compressor.deleteCompressedFile(filePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(filePath, false))
    }

    override fun c() {
        // ProgressTimeoutMonitor reads this timestamp. Refreshing it keeps the job from timing
        // out.
        compressor.progressTimes[filePath] = System.currentTimeMillis()
    }

    override fun d() {
        compressor.deleteCompressedFile(filePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(filePath, false))
    }

    /**
     * A null newPath falls back to filePath for both the deletion and the reported path.
     */
    override fun e(newPath: String?) {
        val safePath = newPath ?: filePath
        compressor.deleteCompressedFile(safePath)
        compressor.cancelMonitor(filePath)
        resultCallback(CompressedResult(newPath ?: filePath, true))
    }
}
