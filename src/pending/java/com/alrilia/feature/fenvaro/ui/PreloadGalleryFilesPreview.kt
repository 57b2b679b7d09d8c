/*
 * Deletes one file through the view model's repository, then refreshes the gallery preview. On
 * success it only signals the gallery. On failure it reloads the file's info. If that info is
 * found, it emits a page-position event and makes the file the selected one before signalling.
 * Each branch ends by setting galleryPreviewState to Unit.
 */
package com.alrilia.feature.fenvaro.ui

import app.feature.handlers.Either
import mapper.toListItem

class PreloadGalleryFilesPreview(
    private val viewModel: FilePreviewViewModel,
    private val fileId: String,
    private val channelId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = viewModel.filePreviewRepository.deleteFile(
            attachmentId = fileId,
            channelId = channelId,
            currentAttachmentId = viewModel.currentFileId,
            localUserId = viewModel.requireUserId(),
            workspaceId = viewModel.requireWorkspaceId()
        )
        when (result) {
            is Either.Success -> {
                viewModel.galleryPreviewState.value = Unit
            }
            is Either.Failure -> {
                // The lookup uses the same file, channel and current file as the failed delete.
                val selectedFileModel = viewModel.filePreviewRepository.getFileInfo(
                    fileId = fileId,
                    channelId = channelId,
                    currentFileId = viewModel.currentFileId,
                    workspaceId = viewModel.requireWorkspaceId(),
                )?.toListItem()
                if (selectedFileModel == null) {
                    viewModel.galleryPreviewState.value = Unit
                    return
                }
                // A null virtualPosition is sent as -1.
                viewModel.uiEvents.emit(
                    FilePreviewEvent.VirtualPagePosition(
                        selectedFileModel.virtualPosition ?: -1
                    )
                )
                viewModel.selectedFileState.value = selectedFileModel
                viewModel.galleryPreviewState.value = Unit
            }
        }
    }
}
