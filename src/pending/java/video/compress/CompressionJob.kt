/*
 * Runs one video compression as a suspending extension on Context. It marks the engine as running
 * and signals start, then does the heavy work on the IO dispatcher. Success or failure is reported
 * afterward in the caller's coroutine context.
 */
package video.compress

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.compress.config.CompressionConfig
import video.compress.engine.CompressionEngine

public suspend fun Context.compressVideo(
    uri: Uri,
    destinationPath: String,
    quality: CompressionConfig,
    listener: CompressionListener,
    tempPath: String,
    sourcePath: String,
) {
    CompressionEngine.isRunning = true
    listener.onStart()

    val result = withContext(Dispatchers.IO) {
        compressInBackground(
            this@compressVideo,
            uri,
            listener,
            quality,
            destinationPath,
            tempPath,
            sourcePath,
        )
    }
    if (result.isSuccess) {
        listener.onSuccess()
    } else {
        // A failed result without its own message still reports a generic non-null text.
        val message = result.errorMessage ?: "An error has occurred!"
        listener.onFailure(message)
    }
}
