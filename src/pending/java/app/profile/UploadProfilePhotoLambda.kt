/*
 * Copies a picked image to a temporary file, checks its extension as an image type and queues it
 * as an avatar upload. Each failure along the way is posted to the view model's failures.
 */
package app.profile

import android.net.Uri
import app.activity.launchers.FileUtils
import app.attachment.UploadType
import app.providers.CopyToTemporaryFileTask
import app.providers.ShareBundle
import com.alrilia.R
import com.alrilia.core.exception.Failure
import result.Result

internal class UploadProfilePhotoLambda(
    private val uri: Uri,
    private val viewModel: EditUserProfileViewModel,
) {
    suspend operator fun invoke() {
        // A uri with no path stops here before any copy, and no failure is posted.
        uri.path ?: return

        when (val result = viewModel.copyToTemporaryFileTask(CopyToTemporaryFileTask.Params(uri))) {
            is Result.Success -> {
                val mediaFile = result.value
                // The extension is what gets checked, so a file with a non-image extension posts a
                // format-not-supported failure instead of uploading.
                if (FileUtils.isImageMimeType(mediaFile.extension)) {
                    val uploadResult = viewModel.createUploadJobTask(
                        ShareBundle.Params(
                            channelId = null,
                            data = null,
                            null,
                            imagePath = mediaFile.path,
                            imageName = mediaFile.fileName,
                            imageType = mediaFile.extension,
                            imageSize = mediaFile.size,
                            false,
                            uploadType = UploadType.AVATAR,
                            false
                        )
                    )
                    // Only a failure is acted on; a successful upload result goes nowhere from
                    // here.
                    if (uploadResult is Result.Failure) {
                        viewModel.failures.postValue(uploadResult.value)
                    }
                } else {
                    viewModel.failures.postValue(
                        Failure.CodeFailure(
                            R.string.file_format_not_supported
                        )
                    )
                }
            }

            is Result.Failure -> viewModel.failures.postValue(result.value)
        }
    }
}
