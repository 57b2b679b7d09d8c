/*
 * Reads the name and size of each shared URI through the content resolver and builds one FileItem
 * per URI it can read. It counts images apart from other files and writes a single FilePreview
 * into the view model's filesPreviewState once every URI is processed.
 */
package share.flow

import android.net.Uri
import attachment.getFileNameAndSize
import attachment.isImageType
import com.alrilia.feature.conversation.FileItem

internal class FilesForPreviewLoader(
    private val uris: List<Uri>,
    private val viewModel: ShareViewModel
) {

    suspend fun load() {
        var imagesCount = 0
        var filesCount = 0
        val files = mutableListOf<FileItem>()
        uris.forEach { uri ->
            viewModel.appContext.contentResolver
                .getFileNameAndSize(uri)?.let {
                    val (fileName, size) = it
                    val newFileName = fileName.trim()
                    // Only the image check uses the trimmed name, while the item keeps the
                    // untrimmed one.
                    when {
                        newFileName.isImageType() -> imagesCount++
                        else -> filesCount++
                    }
                    files.add(
                        FileItem(
                            "", path = uri.toString(), name = fileName, size = size.toLong(),
                            fileType = newFileName, null, false, isUserOwner = true, null,
                            duration = 0L, height = null, width = null,
                            audioRecording = false, waveform = emptyList()
                        )
                    )
                }
        }
        // All images are previewed only when there are no other files and at most three images
        viewModel.filesPreviewState.value = FilePreview(
            imageCount = imagesCount, fileCount = filesCount,
            spanCount = if (filesCount == 0 && imagesCount <= 3) {
                imagesCount
            } else {
                3
            }, items = files
        )
    }
}
