/*
 * Keeps an app-private store of files in filesDir and a scratch area in tempDir, and creates both
 * directories when constructed. Files join the store by being moved in under a random UUID name,
 * with an extension taken from their MIME type. Callers then use that name to look up or delete
 * the file. Remote files are either streamed through the API into tempDir or handed to the system
 * DownloadManager, which saves them into the public Downloads folder. Most failures are reported
 * to Crashlytics and returned as null instead of being thrown.
 */
package app.files2

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import app.activity.launchers.MimeType
import app.files.api.FilesApi
import app.injection.safeWebRequest
import com.alrilia.core.exception.Failure
import com.google.firebase.crashlytics.FirebaseCrashlytics
import files.preview.FilePreviewItem
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result

class FileManager(
    private val context: Context,
    private val api: FilesApi,
    private val filesDir: File,
    private val tempDir: File,
) : FileStore {

    init {
        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
    }

    /**
     * The source file is moved, not copied, so on success it is gone from its old path. The
     * returned name is the key for getFile and deleteFile.
     */
    override suspend fun insertFile(file: File, type: MimeType): String? {
        val uniqueFile = createUniqueFile(filesDir, type)
        if (uniqueFile != null) {
            return try {
                withContext(Dispatchers.IO) {
                    Files.move(file.toPath(), uniqueFile.toPath(), StandardCopyOption.ATOMIC_MOVE)
                }
                uniqueFile.name
            } catch (e: Exception) {
                // Removes the empty placeholder that createUniqueFile reserved, so a failed insert
                // leaves nothing in the store.
                uniqueFile.delete()
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
        return null
    }

    /**
     * The name is resolved relative to filesDir, and the result is null when no such file exists.
     */
    override fun getFile(name: String): File? {
        try {
            val file = File(filesDir, name)
            if (file.exists()) {
                return file
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    override fun listFiles(): List<File>? {
        return try {
            // Returns null when filesDir cannot be listed, for example when it is not a directory.
            return filesDir.listFiles()?.toList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    override fun deleteFile(name: String) {
        try {
            File(filesDir, name).delete()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * API failures are passed back unchanged. Failing to reserve or write the local file is
     * reported as NoSessionFailure instead.
     */
    override suspend fun downloadFile(item: FilePreviewItem): Result<Failure, File> {
        when (val result = safeWebRequest { api.downloadFile(item.path) }) {
            is Result.Success -> {
                val uniqueFile = createUniqueFile(tempDir, item.fileType)
                if (uniqueFile == null) {
                    return Result.Failure(Failure.NoSessionFailure)
                }
                try {
                    result.value.byteStream().use { input ->
                        uniqueFile.outputStream().use { output ->
                            input.copyTo(output, DEFAULT_BUFFER_SIZE)
                        }
                    }
                    return Result.Success(uniqueFile)
                } catch (e: Throwable) {
                    // Deletes the partly written file so tempDir only ever holds complete
                    // downloads.
                    uniqueFile.delete()
                    return Result.Failure(Failure.NoSessionFailure)
                }
            }

            is Result.Failure -> return result
        }
    }

    /**
     * Sends the token as an AuthToken header and returns the id from DownloadManager, or null if
     * building or enqueuing the request throws.
     */
    override fun enqueueDownload(item: FilePreviewItem, token: String): Long? {
        return try {
            val request = DownloadManager.Request(Uri.parse(item.path))
            request.addRequestHeader("AuthToken", token)
            request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
            )
            request.setTitle(item.name)
            // For example, the name "a/b:c.pdf" is saved as "a_b_c.pdf".
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                // replace characters that are not allowed in file names
                Pattern.compile("[/\\\\:*?\"<>|%'!\$#]").matcher(item.name).replaceAll("_"),
            )
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Deletes tempDir itself, not just its contents. createUniqueFile recreates the directory with
     * mkdirs the next time it is used.
     */
    override fun clearTempDir() {
        try {
            tempDir.deleteRecursively()
        } catch (e: Throwable) {
            /*no op*/
        }
    }

    companion object {

        /**
         * Keeps trying new UUID names until createNewFile actually creates one. The file it
         * returns already exists and is empty, which reserves its name. Returns null if file
         * creation throws.
         */
        fun createUniqueFile(dir: File, type: MimeType): File? {
            val mimeType = MimeTypeMap.getSingleton()
            val ext = mimeType.getExtensionFromMimeType(type.mimeType)
            if (!dir.exists()) dir.mkdirs()
            return try {
                var attr: File
                do {
                    attr = File(dir, "${UUID.randomUUID()}.$ext")
                } while (attr.exists() || !attr.createNewFile())
                attr
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }
    }
}
