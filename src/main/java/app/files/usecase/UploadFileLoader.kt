/*
 * Copies a content Uri into a new file in the app cache and describes it as a TempFile.
 * prepareFile looks up the name and size, rejects empty content by peeking one byte, then hands
 * the open stream to copyToCache, which writes the file and reopens the Uri to read image bounds.
 * Every failure path ends in Failure.ServiceUnavailable; prepareFile also reports thrown
 * exceptions to Crashlytics with the Uri attached.
 */
package app.files.usecase

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.attachment.FileUtils
import app.attachment.TempFile
import app.feature.handlers.Either
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alrilia.core.exception.Failure
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.PushbackInputStream
import java.util.regex.Pattern

class UploadFileLoader(private val context: Context) {

    data class LoadParams(val uri: Uri) {
        override fun toString(): String = "Params(uri=$uri)"
    }

    fun prepareFile(params: LoadParams): Either<Failure, TempFile> {
        val (uri) = params
        try {
            val fileNameSize = FileUtils.getFileNameAndSize(context.contentResolver, uri)
            // A null name and size, or a null stream from the resolver, falls through to the
            // failure at the end.
            if (fileNameSize != null) {
                context.contentResolver.openInputStream(uri)?.let { PushbackInputStream(it) }?.let { inputStream ->
                    val firstByte = inputStream.read()
                    // read returns -1 at end of stream, so a source with zero bytes is closed and
                    // rejected before any cache file is made.
                    return if (firstByte == -1) {
                        inputStream.close()
                        Either.Failure(Failure.ServiceUnavailable)
                    } else {
                        // Pushing the byte back lets the copy start at the first byte instead of
                        // losing it.
                        inputStream.unread(firstByte)
                        // Collapses a doubled ".HEIC.heif" extension into ".HEIC"
                        val fileName = Pattern.compile("\\.HEIC\\.heif$").matcher(fileNameSize.name).replaceAll(".HEIC")
                        copyToCache(inputStream, fileName, fileNameSize.size, params)
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey("uri", uri.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return Either.Failure(Failure.ServiceUnavailable)
    }

    fun copyToCache(inputStream: InputStream, fileName: String, fileSize: Int, params: LoadParams): Either<Failure.ServiceUnavailable, TempFile> {
        val uri = params.uri
        val context = this.context
        inputStream.use { inputStream2 ->
            val sanitizedFileName = fileName.substringAfterLast('.')
            FileUtils.createTempFile(context, context.cacheDir, fileName, sanitizedFileName)?.let {
                try {
                    FileUtils.copyStreamToFile(it, inputStream2)
                    // Bounds come from a second read of the Uri, not the cached copy; a
                    // FileNotFoundException here is caught below and becomes a failure.
                    val size = readImageSize(context, uri)
                    TempFile(fileName, sanitizedFileName, it.path, size?.first, size?.second, fileSize).let { tempFile ->
                        return Either.Success(tempFile)
                    }
                } catch (e: FileNotFoundException) {
                } catch (e2: IOException) {
                } catch (e3: SecurityException) {
                }
            }
            // Reached when the temp file cannot be created or copying throws; use still closes the
            // stream.
            return Either.Failure(Failure.ServiceUnavailable)
        }
    }

    companion object {
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun readImageSize(context: Context, uri: Uri): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            return context.contentResolver.openInputStream(uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
                Pair(options.outWidth, options.outHeight)
            }
        }
    }
}
