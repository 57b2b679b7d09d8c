package app.upload

import android.content.Context
import i6.b_2
import java.io.File

internal class CacheFileResolver(
    private val compressor: MediaCompressor,
    private val filePath: String
) : b_2 {
    override fun a(context: Context, file: File, name: String): File {
        // A file other than filePath is recorded so deleteCompressedFile can remove it. filePath
        // is always returned.
        if (file.path != filePath) {
            compressor.compressedFiles[filePath] = file
        }
        return File(filePath)
    }
}
