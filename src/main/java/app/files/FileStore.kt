/*
 * Declares the file operations that FileManager implements: staging downloads, storing files under
 * generated names, looking them up, listing and deleting them, queueing public downloads and
 * clearing staged files.
 */
package app.files

import app.attachment.MediaType
import app.feature.handlers.Either
import app.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import java.io.File

interface FileStore {
    suspend fun downloadFile(urlPath: String, mediaType: MediaType): Either<Failure, File>

    fun getFile(name: String?): File?
    fun listFiles(): List<File>?
    fun deleteFile(filename: String)

    suspend fun insertFile(file: File, mediaType: MediaType): String?

    fun enqueueDownload(item: FilePreviewItem, token: String): Long?

    fun clearTempFiles()
}
