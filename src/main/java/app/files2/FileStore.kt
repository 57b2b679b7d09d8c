package app.files2

import app.activity.launchers.MimeType
import com.alrilia.core.exception.Failure
import files.preview.FilePreviewItem
import java.io.File
import result.Result

interface FileStore {

    /**
     * Insert [file] into file store.
     * @param file local file to be inserted
     * @return file name in store on success
     */
    suspend fun insertFile(file: File, type: MimeType): String?

    fun getFile(name: String): File?

    fun listFiles(): List<File>?

    fun deleteFile(name: String)

    suspend fun downloadFile(item: FilePreviewItem): Result<Failure, File>

    /**
     * Returns the id the system download manager assigns to the queued download, or null when
     * enqueueing fails.
     */
    fun enqueueDownload(item: FilePreviewItem, token: String): Long?

    fun clearTempDir()
}
