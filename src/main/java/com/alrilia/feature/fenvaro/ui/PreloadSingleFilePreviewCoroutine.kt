/*
 * Downloads one file with the loading indicator shown, reports any download failure, then points
 * the file-id query at that file.
 */
package com.alrilia.feature.fenvaro.ui

class PreloadSingleFilePreviewCoroutine(
    private val viewModel: FilePreviewViewModel,
    private val fileId: String
) {
    suspend fun run() {
        viewModel.eventChannel.emit(FilePreviewAction.LoadingProgress(true))
        val requiredFileId = viewModel.requireFileId()
        viewModel.getWorkspaceId()
        viewModel.filePreviewRepository.downloadFile(
            fileId,
            requiredFileId
        ).onFailure {
            viewModel.postFailure(it)
        }
        // The query is updated even when the download failed, and only after that is the loading
        // indicator turned off.
        viewModel.fileIdQuery.value = fileId
        viewModel.eventChannel.emit(FilePreviewAction.LoadingProgress(false))
    }

}
