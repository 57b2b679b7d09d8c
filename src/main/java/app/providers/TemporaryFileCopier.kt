/*
 * Copies the content behind a Uri into a cache temp file and returns its name, size, extension and
 * path as a TempFile. execute resolves the file info, wraps the content stream in a
 * PushbackInputStream to peek at one byte, then hands the stream to copyFromInputStreamToFile,
 * which closes it through use. For avatars the copy is compressed into a second temp file and the
 * first one is deleted. Each failure path shown returns Failure.FileError, and IOExceptions caught
 * in execute are also reported to Crashlytics along with the uri.
 */
package app.providers

import android.content.Context
import android.net.Uri
import com.alrilia.core.exception.Failure
import app.activity.launchers.TempFile
import app.activity.launchers.FileUtils.copyStreamToFile
import app.activity.launchers.FileUtils.createCacheTempFile
import app.activity.launchers.FileUtils.resolveFileInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di.providers2.MediaCompressor
import result.Result
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.PushbackInputStream

/**
 * Gets the uri of a desired file, copies it internally and checks if it is valid to be handled
 */
class TemporaryFileCopier(
    private val context: Context,
    private val mediaCompressor: MediaCompressor
) {
    data class Params(
        val uri: Uri,
        val isForAvatar: Boolean = false
    )

    suspend operator fun invoke(params: Params): Result<Failure, TempFile> = execute(params)

    suspend fun execute(params: Params): Result<Failure, TempFile> {
        try {
            // The resolved info supplies the name and size passed on below; a null result returns
            // FileError before any stream is opened.
            val megabytesSelected = resolveFileInfo(context.contentResolver, params.uri)
                ?: return Result.Left(Failure.FileError)
            // Open an input stream to the source file selected by the user
            val inputStream = context.contentResolver.openInputStream(params.uri)
                ?.let { PushbackInputStream(it) }
                ?: return Result.Left(Failure.FileError)

            // A stream with no bytes to read is treated as empty and rejected before any
            // temp file is created.
            val firstByte = inputStream.read()
            if (firstByte == -1) {
                inputStream.close()
                return Result.Left(Failure.FileError)
            }
            // The peeked byte is pushed back so the copy still starts from the first byte of the
            // content.
            inputStream.unread(firstByte)

            return inputStream.copyFromInputStreamToFile(
                fileName = megabytesSelected.name,
                fileSize = megabytesSelected.size,
                params = params
            )
        } catch (throwable: IOException) {
            // The uri is set as a custom key before recording, so the report names the source that
            // failed.
            FirebaseCrashlytics.getInstance().setCustomKey("uri", params.uri.toString())
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        /**
         * Reached only after an IOException has been caught and reported.
         */
        return Result.Left(Failure.FileError)
    }

    suspend fun InputStream.copyFromInputStreamToFile(
        fileName: String,
        fileSize: Int,
        params: Params
    ): Result<Failure.FileError, TempFile> = this.use {
        // Takes the text after the last dot, so "photo.jpg" gives "jpg"; a name with no dot, such
        // as "README", is returned whole.
        val fileExtension = fileName.substringAfterLast('.')
        val tempFile = createCacheTempFile(context, fileName, fileExtension)
            ?: return@use Result.Left(Failure.FileError)

        try {
            copyStreamToFile(tempFile, inputStream = this)

            var fileToCopyFrom: File =
                tempFile
            if (params.isForAvatar) {
                val compressedTempFile =
                    createCacheTempFile(context, fileName, fileExtension)
                        ?: return@use Result.Left(Failure.FileError)

                mediaCompressor.compressImageForAvatar(
                    file = tempFile,
                    targetPath = compressedTempFile
                )

                // The uncompressed copy is removed once compression has run, leaving only the file
                // whose path is returned.
                tempFile.delete()
                fileToCopyFrom = compressedTempFile
            }
            return@use Result.Right(
                TempFile(
                    fileName = fileName,
                    size = fileSize,
                    extension = fileExtension,
                    path = fileToCopyFrom.path
                )
            )
        } catch (e: FileNotFoundException) {
            // Copy and compression errors become FileError here instead of reaching execute, and
            // use still closes the stream.
            return@use Result.Left(Failure.FileError)
        } catch (e: IOException) {
            return@use Result.Left(Failure.FileError)
        } catch (e: SecurityException) {
            return@use Result.Left(Failure.FileError)
        }
    }
}
