/*
 * Keeps files in filesDir under random unique names, stages downloads in tempDir, and queues
 * public downloads with the system DownloadManager. downloadFile streams a response into a new
 * temp file. insertFile moves a file into filesDir and returns only its name, which getFile and
 * deleteFile later resolve against filesDir. Both reserve a file through createUniqueFile before
 * writing. Most failures are sent to Crashlytics and returned as null or a Failure rather than
 * thrown.
 */
package app.files

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import app.attachment.MediaType
import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import app.files.api.FilesApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.preview.FilePreviewItem
import com.alrilia.core.exception.Failure
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileManager(
    private val context: Context,
    private val api: FilesApi,
    private val filesDir: File,
    private val tempDir: File,
) : FileStore {

    /**
     * Creates both directories up front. createUniqueFile still re-creates them, because
     * clearTempFiles removes tempDir itself.
     */
    init {
        if (!filesDir.exists()) filesDir.mkdirs()
        if (!tempDir.exists()) tempDir.mkdirs()
    }

    /**
     * Returns null when the file does not exist and also when resolving it throws, so callers
     * cannot tell the two cases apart.
     */
    override fun getFile(name: String?): File? {
        return try {
            val file = File(filesDir, name)
            if (file.exists()) file else null
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }

    override fun deleteFile(filename: String) {
        try {
            val file = File(filesDir, filename)
            file.delete()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Reserves the destination before the move, so a concurrent call cannot pick the same name.
     */
    override suspend fun insertFile(file: File, mediaType: MediaType): String? {
        val dstFile = createUniqueFile(filesDir, mediaType) ?: return null
        return try {
            withContext(Dispatchers.IO) {
                Files.move(
                    file.toPath(),
                    dstFile.toPath(),
                    StandardCopyOption.ATOMIC_MOVE
                )
            }

            dstFile.name
        } catch (ex: Exception) {
            // Removes the reserved empty file so a failed move leaves no placeholder in filesDir.
            dstFile.delete()
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }

    /**
     * Returns the id that DownloadManager assigns to the queued download, or null if building or
     * enqueueing the request throws.
     */
    override fun enqueueDownload(item: FilePreviewItem, token: String): Long? {
        return try {
            val request = DownloadManager.Request(Uri.parse(item.path))
            request.addRequestHeader("AuthToken", token)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setTitle(item.name)
            // Replaces characters such as slashes, colons, quotes and percent signs with
            // underscores, so "a/b:c.pdf" is saved as "a_b_c.pdf" in the public Downloads folder.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                Pattern
                    .compile("[/\\\\:*?\"<>|%'!\$#]")
                    .matcher(item.name)
                    .replaceAll("_")
            )
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }

    }

    /**
     * Null when File.listFiles returns null or when listing throws.
     */
    override fun listFiles(): List<File>? {
        return try {
            filesDir.listFiles()?.toList()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        }
    }

    /**
     * Deletes tempDir together with its contents, and swallows any error without reporting it.
     */
    override fun clearTempFiles() {
        runCatching {
            tempDir.deleteRecursively()
        }
    }

    /**
     * Passes a failed request's error through unchanged, while local failures all become
     * NotFoundFailure.
     */
    override suspend fun downloadFile(urlPath: String, mediaType: MediaType): Either<Failure, File> {
        return when (val response = safeWebRequest { api.downloadFile(urlPath) }) {
            is Either.Success -> {
                val dstFile = createUniqueFile(tempDir, mediaType)
                    ?: return Either.Failure(Failure.NotFoundFailure)
                try {
                    response.value.byteStream().use { inputStream ->
                        FileOutputStream(dstFile).use { outputStream ->
                            inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
                        }
                    }
                    Either.Success(dstFile)
                } catch (ex: Throwable) {
                    // Deletes the partly written file so tempDir keeps no truncated download.
                    dstFile.delete()
                    Either.Failure(Failure.NotFoundFailure)
                }
            }

            is Either.Failure -> Either.Failure(response.error)
        }
    }


    companion object {
        // Creates a new empty file with a random name and the extension of the media type
        private fun createUniqueFile(
            filesDir: File,
            mediaType: MediaType
        ): File? {
            val extension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mediaType.mimeType)
            // Needed because clearTempFiles may have deleted the directory.
            if (!filesDir.exists()) filesDir.mkdirs()
            return try {
                var file: File
                do {
                    val name = "${UUID.randomUUID()}.$extension"
                    file = File(filesDir, name)
                } while (file.exists() || !file.createNewFile())
                file
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }
    }

}
