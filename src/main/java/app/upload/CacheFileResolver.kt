/*
 * Supplies the video compressor's output location, always the fixed target path, and records any
 * differing proposed file so it can be deleted later.
 */
package app.upload

import android.content.Context
import com.abedelazizshe.lightcompressorlibrary.config.StorageConfiguration
import java.io.File

internal class CacheFileResolver(
    private val compressor: MediaCompressor,
    private val filePath: String
) : StorageConfiguration {
    override fun createFileToSave(context: Context, file: File, name: String, shouldSave: Boolean): File {
        if (file.path != filePath) {
            compressor.compressedFiles[filePath] = file
        }
        return File(filePath)
    }
}
