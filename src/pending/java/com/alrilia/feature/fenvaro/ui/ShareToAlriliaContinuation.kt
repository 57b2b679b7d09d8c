/*
 * Builds a FileItem from the repository's details for the selected file and emits ShareToAlrilia
 * with it. A missing selection posts BadRequest and missing details post Conflict, and either case
 * ends the call without emitting.
 */
package com.alrilia.feature.fenvaro.ui

import com.alrilia.core.exception.Failure
import com.alrilia.feature.conversation.FileItem
import kotlinx.coroutines.flow.first

internal suspend fun shareToAlrilia(viewModel: FilePreviewViewModel) {
    val file = viewModel.selectedFileState.first() ?: run {
        viewModel.postFailure(Failure.BadRequest)
        return
    }
    val result = viewModel.filePreviewRepository.getFileDetails(
        file.id,
        file.ownerId,
        viewModel.requireWorkspaceId()
    ) ?: run {
        viewModel.postFailure(Failure.Conflict)
        return
    }

    // Fields the details don't supply get fixed values: not uploading, no location, user or reply,
    // an unprocessed waveform, and an empty ownerId when messageId is null.
    val fileItem = FileItem(
        id = result.itemId,
        path = result.path,
        name = result.fileName,
        size = result.sizeBytes,
        type = result.fileType,
        smallThumbnail = result.thumbnail,
        isUploading = false,
        isFromCurrentUser = result.isUserOwner,
        uploadProgressId = result.savedTimestampMilli,
        uploadedAt = result.uploadedAt,
        durationMilli = result.durationMs,
        location = null,
        userId = null,
        replyInfo = null,
        ownerId = result.messageId.orEmpty(),
        waveformProcessed = false,
        waveform = result.waveform
    )
    viewModel.uiEvents.emit(FilePreviewEvent.ShareToAlrilia(fileItem))
}
