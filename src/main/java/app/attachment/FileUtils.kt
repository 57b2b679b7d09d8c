/*
 * Stateless helpers for attachment files: they create share URIs and temp files, format byte
 * sizes, resolve a display name and size from a URI, build proxy links, check external storage and
 * copy streams. The type checks all go through MediaTypeFactory.fromMimeOrExtension, so each
 * accepts either a MIME type or a bare extension such as "mp4".
 */
package app.attachment

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.users.CommonUtils.Companion.urlEncode
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.regex.Pattern

object FileUtils {
    /**
     * Returns a content URI for a new file that is not yet created under the external
     * DCIM/media_temporary directory. Returns null if the directory or URI can't be obtained;
     * errors go to FirebaseCrashlytics.getInstance().recordException and are not rethrown.
     */
    fun createShareUri(context: Context, mimeType: String?, fileExtension: String): Uri? {

        var sharedFile: File? = null
        var shareFileUri: Uri? = null
        try {
            sharedFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "media_temporary")
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        if (sharedFile != null) {
            sharedFile.mkdirs()
            // String concatenation turns a null mimeType into the text "null" in the name; the
            // random UUID keeps names from colliding.
            val fileName = "chatapp_" + mimeType + "_" + UUID.randomUUID()
            try {
                val newFile = File(sharedFile, "$fileName.$fileExtension")
                try {
                    shareFileUri = FileProvider.getUriForFile(
                        context,
                        "com.alrilia.provider",
                        newFile
                    )
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        return shareFileUri
    }

    /**
     * The name is sanitized first because File.createTempFile needs a prefix of at least three
     * characters. I/O, argument and security failures yield null instead of throwing.
     */
    fun createTempFile(context: Context, dir: File, name: String, extension: String): File? {
        return try {
            File.createTempFile(sanitizeFileName(name), ".$extension", dir)
        } catch (ignore: IOException) {
            null
        } catch (ignore: IllegalArgumentException) {
            null
        } catch (ignore: SecurityException) {
            null
        }
    }

    /**
     * Thresholds are strict and formatting uses the default locale. For example, 1024 gives "1024
     * bytes", 1536 gives "2 KB" (1.5 rounded by %.0f), and 1048577 gives "1.00 MB". The Int
     * products stay below Int.MAX_VALUE before the comparison with Long.
     */
    fun formatFileSize(sizeInBytes: Long): String {
        return when {
            sizeInBytes > (1024 * 1024 * 1024) -> {
                String.format("%.2f GB", sizeInBytes / (1024f * 1024f * 1024f))
            }

            sizeInBytes > (1024 * 1024) -> {
                String.format("%.2f MB", sizeInBytes / (1024f * 1024f))
            }

            sizeInBytes > (1024) -> {
                String.format("%.0f KB", sizeInBytes / 1024f)
            }

            else -> {
                String.format("%d bytes", sizeInBytes)
            }
        }
    }

    /**
     * Removes all whitespace and pads short results so they reach three characters, as
     * File.createTempFile requires. For example, "a b" becomes "ab___" and a blank string becomes
     * "___".
     */
    fun sanitizeFileName(str: String): String {
        val pattern = Pattern.compile("\\s")
        val matcher = pattern.matcher(str.trim())
        var result = matcher.replaceAll("")
        if (result.length < 3) result += "___"
        return result
    }

    /**
     * Returns null only when neither the cursor nor the URI path gives a non-empty name. A size
     * that cannot be determined is reported as 0.
     */
    fun getFileNameAndSize(cr: ContentResolver, uri: Uri): FileNameSize? {
        cr.query(uri, null, null, null, null)?.use { cursor ->

            val result = when (uri.scheme) {
                "content" -> {
                    if (cursor.moveToFirst()) {
                        var nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // When there is no display-name column, the first column is read instead.
                        if (nameIdx < 0) nameIdx = 0

                        val sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE)

                        var fileName: String? = cursor.getString(nameIdx)
                        val sizeBytes = if (sizeIdx >= 0) {
                            // Sizes above Int.MAX_VALUE are clamped so they fit FileNameSize.size.
                            cursor.getLong(sizeIdx).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        } else 0

                        // A name without an extension gets one from the resolver's MIME type. For
                        // example, "report" with type application/pdf becomes "report.pdf".
                        if (fileName != null && !fileName.contains('.')) {
                            Timber.d("Filename $fileName doesn't hold an extension. Extracting one.")
                            val fileType: String? = cr.getType(uri)
                            val fileExtension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType)
                            if (fileExtension != null) fileName += ".$fileExtension"
                        }

                        if (fileName != null) FileNameSize(fileName, sizeBytes) else null
                    } else {
                        null
                    }
                }
                else -> {
                    // For non-content schemes the last path segment is used with size 0. For
                    // example, "/x/photo.jpg" gives "photo.jpg".
                    val name = uri.path?.substringAfterLast('/', "")

                    if (name != null && name.isNotEmpty()) {
                        FileNameSize(name, 0)
                    } else {
                        null
                    }
                }
            }
            if (result != null) return result
        }

        // Fall back to the last path segment of the URI
        val name = uri.path?.substringAfterLast('/', "")

        if (name != null && name.isNotEmpty()) {
            return FileNameSize(name, 0)
        }
        return null
    }

    /**
     * A null link passes through as null. Otherwise the encoded link becomes the url query
     * parameter of a fixed proxy endpoint.
     */
    fun buildProxyUrl(link: String?): String? {
        if (link == null)
            return null

        return "https://files.chatapp.example/proxy?url=${urlEncode(link)}"
    }

    fun existsInExternalStorage(filePath: String): Boolean {
        val externalPath = Environment.getExternalStorageDirectory()
        val rootPath = externalPath.path
        // Stripping the storage root prefix makes an absolute path under the root and the matching
        // relative path resolve to the same file.
        return File(externalPath, filePath.removePrefix(rootPath)).exists()
    }

    /**
     * Only MediaType.Image counts here; GIFs are excluded, unlike isPreviewableImage.
     */
    fun isImageType(fileType: String): Boolean {
        return MediaType.MediaTypeFactory.fromMimeOrExtension(fileType) is MediaType.Image
    }

    fun isPreviewableImage(fileType: String): Boolean {
        return MediaType.MediaTypeFactory.fromMimeOrExtension(fileType).isImage()
    }

    fun isMp4Video(fileType: String): Boolean {
        // The comparison works for mixed-case input because fromMimeType lowercases the MIME type
        // first.
        return MediaType.MediaTypeFactory.fromMimeOrExtension(fileType).let { mediaType ->
            mediaType is MediaType.Video && mediaType.mimeType == "video/mp4"
        }
    }

    fun isVideoType(fileType: String): Boolean {
        return MediaType.MediaTypeFactory.fromMimeOrExtension(fileType) is MediaType.Video
    }

    fun isWebmVideo(fileType: String): Boolean {
        return MediaType.MediaTypeFactory.fromMimeOrExtension(fileType).let { mediaType ->
            mediaType is MediaType.Video && mediaType.mimeType == "video/webm"
        }
    }

    /**
     * Overwrites targetFile and copies in 32 KiB chunks until read returns -1. Only the output
     * stream is closed here, so the caller keeps ownership of the input stream.
     */
    fun copyStreamToFile(targetFile: File, stream: InputStream) {
        FileOutputStream(targetFile).use { outputStream ->
            val buffer = ByteArray(32 * 1024) // buffer size
            while (true) {
                val byteCount = stream.read(buffer)
                if (byteCount == -1) break
                outputStream.write(buffer, 0, byteCount)
            }
            outputStream.flush()
        }
    }
}
