package com.alrilia.feature.fenvaro.ui

class PreloadSingleFilePreview(
    private val viewModel: FilePreviewViewModel,
    private val fileId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The progress indicator is hidden only after fileIdState is set, on success and failure
        // alike.
        viewModel.uiEvents.emit(FilePreviewEvent.LoadingProgress(showProgress = true))
        viewModel.filePreviewRepository.fetchFile(
            fileId,
            // the workspace id is only required to be present, it is not passed on
            viewModel.requireUserId().also { viewModel.requireWorkspaceId() },
        ).ifFailure {
            // A failed fetch only shows a snackbar; the preview still moves on to this file id.
            viewModel.showSnackBarProgress(it)
        }
        viewModel.fileIdState.value = fileId
        viewModel.uiEvents.emit(FilePreviewEvent.LoadingProgress(showProgress = false))
    }
}
