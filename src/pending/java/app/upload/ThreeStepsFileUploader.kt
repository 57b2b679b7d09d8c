/*
 * Uploads a local file in three calls: fetch an upload token from the files API, post the file as
 * multipart data to the upload API with that token, then forward the upload reply to complete it
 * and get the remote file. Each call runs through safeWebRequest, and the first failure is
 * returned unchanged.
 */
package app.upload

import android.webkit.MimeTypeMap
import app.annotations2.safeWebRequest
import app.attachment.UploadType
import app.feature.handlers.Either
import app.feature.handlers.Either.Success
import app.files.api.FilesApi
import app.files.api.UploadApi
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.files.api.model.GetUploadTokenBody
import com.alrilia.feature.files.api.model.RemoteFile
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import timber.log.Timber

class ThreeStepsFileUploader(
    regularRetrofit: Retrofit,
    retrofitForUpload: Retrofit,
    private val workspaceContext: WorkspacePreferences,
) {
    /**
     * Both API clients are created lazily on the first upload, each from its own Retrofit
     * instance.
     */
    private val regularApi by lazy { regularRetrofit.create(FilesApi::class.java) }

    private val uploadApi by lazy { retrofitForUpload.create(UploadApi::class.java) }

    suspend fun upload(
        file: File,
        name: String,
        audioRecording: Boolean,
        type: UploadType,
        workspaceId: String,
        userId: String
    ): Either<Failure, RemoteFile> {
        // A blank id falls back to the stored active one; if none is stored, the upload stops
        // before any request.
        val workspaceId = workspaceId.ifBlank {
            workspaceContext.getActiveWorkspaceId() ?: return Either.Failure(Failure.TooManyRequests)
        }
        val userId = userId.ifBlank {
            workspaceContext.getActiveUserId() ?: return Either.Failure(Failure.PaymentRequired)
        }
        val uploadTokenRequestBody =
            GetUploadTokenBody(fileSize = file.length(), mimeType = name, isAudioRecording = audioRecording)
        val tokenResult = safeWebRequest {
            regularApi.getUploadToken(
                workspaceId = workspaceId,
                userId = userId,
                uploadType = type.path,
                body = uploadTokenRequestBody
            )
        }

        // On failure the later steps are skipped, so the cast to Success below cannot fail.
        if (tokenResult is Either.Failure) return tokenResult
        val token = (tokenResult as Success).value

        val mediaType = try {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.path.substringAfterLast('.', file.path))
                ?.toMediaType()
        } catch (iae: IllegalArgumentException) {
            Timber.e(iae)
            null
        }

        val body = MultipartBody.Part.createFormData("file", name, file.asRequestBody(mediaType))
        val uploadResult = safeWebRequest {
            uploadApi.uploadFile(token.token, token.remoteProductToken, body)
        }

        if (uploadResult is Either.Failure) return uploadResult

        // The raw upload reply is forwarded as a JSON body, and this call's result becomes the
        // result of the whole upload.
        return safeWebRequest {
            regularApi.completeUpload(
                workspaceId,
                userId,
                type.path,
                (uploadResult as Success).value.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            )
        }
    }
}
