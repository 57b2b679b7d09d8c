/*
 * Stateless file helpers that build a FileProvider URI for a new uniquely named file, create temp
 * files with sanitized names, read a display name and size for a URI, classify MIME types or
 * extensions as image or video, and copy a stream into a file. createTempFile relies on
 * sanitizeFileName to meet the temp-file prefix length. resolveFileInfo falls back to the URI path
 * when the query yields nothing.
 */
package app.activity.launchers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.alrilia.core.exception.Failure
import timber.log.Timber
import result.Result
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

object FileUtils {

    fun createShareUri(context: Context, baseFileName: String, ext: String): Result<Failure, Uri> {
        // getExternalFilesDir returns null when shared storage is unavailable. That case is
        // reported as Failure.TimeoutFailure, the same value returned for both caught exceptions.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM) ?: return Result.Failure(Failure.TimeoutFailure)
        val uuid = UUID.randomUUID()
        // The UUID keeps names unique: base "photo" with ext "jpg" gives alrilia_photo_<uuid>.jpg
        // in the app's DCIM directory. Only the URI is built here; no file is written.
        val file = "alrilia_${baseFileName}_$uuid"

        return try {
            val tempFile = File(dir, "$file.$ext")
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for the "com.alrilia.provider" authority.
            Result.Success(FileProvider.getUriForFile(context, "com.alrilia.provider", tempFile))
        } catch (e: IllegalArgumentException) {
            Result.Failure(Failure.TimeoutFailure)
        } catch (e: NullPointerException) {
            Result.Failure(Failure.TimeoutFailure)
        }
    }

    fun createTempFile(context: Context, dir: File, fileName: String, extension: String): File? {
        // any failure while creating the file yields null
        try {
            // createTempFile inserts a random part between prefix and suffix, so one fileName can
            // be reused. The extension must be passed without a leading dot.
            return File.createTempFile(sanitizeFileName(fileName), ".$extension", dir)
        } catch (e: IOException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: SecurityException) {
        }
        return null
    }

    fun createCacheTempFile(context: Context, fileName: String, ext: String) =
        createTempFile(context, context.cacheDir, fileName, ext)

    fun formatFileSize(size: Long): String {
        val kilobyte = 1024L
        val megabyte = kilobyte * kilobyte
        val gigabyte = megabyte * kilobyte

        // The comparisons are strict, so an exact boundary falls to the smaller unit: 1048576
        // prints as "1024 KB" and 1024 prints as "1024 bytes". Output uses the default locale's
        // decimal separator.
        return if (size > gigabyte) {
            String.format("%.2f GB", size.toFloat() / gigabyte)
        } else if (size > megabyte) {
            String.format("%.2f MB", size.toFloat() / megabyte)
        } else if (size > kilobyte) {
            String.format("%.0f KB", size.toFloat() / kilobyte)
        } else {
            String.format("%d bytes", size)
        }
    }

    fun sanitizeFileName(value: String): String {
        // Whitespace is removed everywhere, not only at the ends, so "a b" becomes "ab" and then
        // "ab___".
        val str = value.trim().replace(Regex("\\s"), "")
        if (str.length < 3) {
            // creating a temp file, must be a min length of 3 chars
            return "${str}___"
        }
        return str
    }

    fun resolveFileInfo(resolver: ContentResolver, uri: Uri): FileNameSize? {
        // use closes the cursor. When query returns null, the elvis branch below takes the name
        // from the URI path alone.
        return resolver.query(uri, null, null, null, null)?.use { cursor ->
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 for a missing column; coercing it to 0 reads
                        // the first column instead of throwing. getString may still return null,
                        // which makes the whole result null.
                        var fileName =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).coerceAtLeast(0))
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        val fileSize = if (sizeIndex >= 0) {
                            // Sizes above Int.MAX_VALUE are capped so they fit the Int field, and
                            // a missing size column gives 0.
                            cursor.getLong(sizeIndex).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                        } else 0

                        // A name without a dot gets an extension from the resolver's MIME type, so
                        // "IMG_1" with image/jpeg becomes "IMG_1.jpg". If no extension is known,
                        // the name stays as it is.
                        if (fileName != null && !fileName.contains('.')) {
                            Timber.d("Filename $fileName doesn't hold an extension. Extracting one.")

                            val mimeType = resolver.getType(uri)
                            val ext: String? =
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

                            if (ext != null) fileName = "$fileName.$ext"
                        }

                        if (fileName != null) FileNameSize(fileName, fileSize) else null
                    } else null
                }
                else -> {
                    // Other schemes use the last path segment with size 0. A path ending in '/'
                    // yields an empty string and therefore null.
                    uri.path?.substringAfterLast('/', "")?.takeIf { it.isNotEmpty() }
                        ?.let { FileNameSize(it, 0) }
                }
            }
        } ?: uri.path?.substringAfterLast('/', "")?.takeIf { it.isNotEmpty() }?.let {
            FileNameSize(it, 0)
        }
    }

    fun externalFileExists(path: String): Boolean {
        val extDirectory = Environment.getExternalStorageDirectory()
        // Removing the storage root lets an absolute path and a root-relative path resolve to the
        // same file, because File joins a leading-slash child onto its parent.
        val folderPath = path.removePrefix(extDirectory.path)
        val folder = File(extDirectory, folderPath)
        return folder.exists()
    }

    fun isImageMimeType(type: String): Boolean {
        // type may be a full MIME type or a bare extension: "image/png" is classified directly,
        // while "png" is first mapped to its MIME type, which the variable ext then holds.
        return if (MimeTypeMap.getSingleton().hasMimeType(type)) {
            MimeType.fromMimeType(type) is MimeType.ImageType
        } else {
            val ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
            if (ext != null) {
                MimeType.fromMimeType(ext) is MimeType.ImageType
            } else {
                false
            }
        }
    }

    /**
     * Uses the same two-step lookup as isImageMimeType but matches MimeType.VideoType.
     */
    fun isVideoMimeType(type: String): Boolean {
        return if (MimeTypeMap.getSingleton().hasMimeType(type)) {
            MimeType.fromMimeType(type) is MimeType.VideoType
        } else {
            val ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
            if (ext != null) {
                MimeType.fromMimeType(ext) is MimeType.VideoType
            } else {
                false
            }
        }
    }

    fun copyStreamToFile(file: File, inputStream: InputStream) {
        // FileOutputStream truncates an existing file. The input stream is left open for the
        // caller to close.
        FileOutputStream(file).use { outputStream ->
            val buffer = ByteArray(32768)
            var read: Int
            // Copies in 32 KB chunks and writes only the bytes read in each pass, so a short final
            // read adds no stale buffer bytes.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        }
    }
}
