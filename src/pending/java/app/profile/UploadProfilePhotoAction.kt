/*
 * Copies a picked photo into a temporary file, then either starts an avatar upload or posts a
 * failure to the view model.
 */
package app.profile

import android.net.Uri
import app.attachment.FileUtils
import app.feature.handlers.Either
import app.files.usecase.UploadFileLoader
import com.alrilia.R
import com.alrilia.core.exception.Failure
import kotlinx.coroutines.CoroutineScope

class UploadProfilePhotoAction(
    private val viewModel: UserProfileViewModel,
    private val photoUri: Uri,
) {
    suspend operator fun CoroutineScope.invoke() {
        val result = viewModel.copyToTemporaryFileTask(
            UploadFileLoader.LoadParams(
                uri = photoUri
            )
        )
        when (result) {
            is Either.Success -> {
                val tempFile = result.value
                // Only image MIME types become avatars; any other copied file is rejected with a
                // format-not-supported failure instead.
                if (FileUtils.isImageType(tempFile.mimeType)) {
                    viewModel.createUploadJobForAvatar(tempFile)
                } else {
                    viewModel.postFailure(Failure.StatusCodeFailure(R.string.file_format_not_supported))
                }
            }

            is Either.Failure -> {
                // Errors from the copy step are passed to the view model unchanged.
                viewModel.postFailure(result.error)
            }
        }
    }
}
