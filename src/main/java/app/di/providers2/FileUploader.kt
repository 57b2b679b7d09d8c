/*
 * Uploads a local file in three requests and returns the resulting RemoteFile. The regular API
 * issues an upload token from the file's length, name and audio flag. The upload API takes that
 * token plus the file as a multipart part. The upload API's response is then passed to the regular
 * API's completeUpload. Each call is wrapped in safeWebRequest, and the first Failure ends the
 * flow and is returned unchanged.
 */
package app.di.providers2

import android.webkit.MimeTypeMap
import app.attachment.UploadType
import app.files.api.FilesApi
import app.files.api.UploadApi
import app.injection.safeWebRequest
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.files.api.model.GetUploadTokenBody
import com.alrilia.feature.files.api.model.RemoteFile
import timber.log.Timber
import retrofit2.Retrofit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import result.Result
import java.io.File

class FileUploader(
    regularRetrofit: Retrofit,
    retrofitForUpload: Retrofit,
    private val workspaceContext: WorkspacePreferences,
) {

    private val regularService by lazy {
        regularRetrofit.create(FilesApi::class.java)
    }
    private val uploadService by lazy {
        retrofitForUpload.create(UploadApi::class.java)
    }

    suspend fun upload(
        file: File,
        filename: String,
        isAudioRecording: Boolean,
        attachment: UploadType
    ): Result<Failure, RemoteFile> {

        // With no active workspace the method returns UnknownFailure, and with no active user it
        // returns ConflictFailure, in both cases before any request is sent.
        val workspaceId =
            workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val userId =
            workspaceContext.getActiveUserId() ?: return Result.Failure(Failure.ConflictFailure)

        val body = GetUploadTokenBody(file.length(), filename, isAudioRecording)
        val getTokenResponse =
            safeWebRequest {
                regularService.getUploadToken(
                    workspaceId,
                    userId,
                    attachment.path,
                    body
                )
            }
        if (getTokenResponse is Result.Failure) return getTokenResponse
        // This line is reached only after the Failure case has returned above.
        val uploadToken = (getTokenResponse as Result.Success).value.token

        val contentType: MediaType? = try {
            // The extension is taken from the full path, so "a/photo.jpg" gives "jpg". A path with
            // no dot is used whole, and "dir.v2/file" gives "v2/file".
            val extension = file.path.substringAfterLast('.', file.path)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.toMediaType()
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            null
        }

        // The form field is named "file" and uses the caller's filename, not the name of the file
        // on disk.
        val part = MultipartBody.Part.createFormData(
            "file",
            filename,
            file.asRequestBody(contentType)
        )

        val uploadResponse = safeWebRequest {
            uploadService.uploadFile(uploadToken, part)
        }
        if (uploadResponse is Result.Failure) return uploadResponse

        // The completeUpload result, success or failure, is the method's result.
        return safeWebRequest {
            regularService.completeUpload(
                workspaceId,
                userId,
                attachment.path,
                (uploadResponse as Result.Success).value
            )
        }
    }
}
