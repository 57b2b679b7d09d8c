/*
 * Builds a shareable FileItem from the selected file and emits it as a ShareToAlrilia action. It
 * waits for the first selected-file value, then fetches the file's full details from the
 * repository. A missing selection posts NotFoundFailure and a null fetch posts NoNetworkFailure;
 * either one ends the run without emitting.
 */
package com.alrilia.feature.fenvaro.ui

import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.FileItem
import kotlinx.coroutines.flow.first

class ShareToAlriliaAppCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend fun run() {
        val filePreviewItem = viewModel.selectedFileState.first()
        if (filePreviewItem == null) {
            viewModel.postFailure(Failure.NotFoundFailure)
            return
        }
        val item = viewModel.filePreviewRepository.fetchFile(
            filePreviewItem.id,
            filePreviewItem.messageId.orEmpty(),
            viewModel.getWorkspaceId()
        ) ?: run {
            viewModel.postFailure(Failure.NoNetworkFailure)
            return
        }
        // Fields are copied from the fetched item. The item is marked as not uploading, its height
        // and width are left null, and it is flagged as not an audio recording.
        val fileItem = FileItem(
            id = item.id,
            path = item.path,
            name = item.name,
            size = item.size,
            fileType = item.fileType,
            thumbnail = item.thumbnail,
            isUserOwner = item.isUserOwner,
            savedTimestampMilli = item.savedTimestampMilli,
            uploadedAt = item.uploadedAt,
            waveform = item.waveform,
            duration = item.duration,
            isUploading = false,
            height = null,
            width = null,
            audioRecording = false,
            messageId = item.messageId ?: ""
            )
        viewModel.eventChannel.emit(FilePreviewAction.ShareToAlrilia(fileItem))
    }

}
