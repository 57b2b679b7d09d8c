package com.alrilia.feature.fenvaro.ui

import filetype.isMediaFile
import kotlinx.coroutines.flow.first

class OpenFileMenuCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend fun run() {
        // The media flag is false when nothing is selected or the file type is null.
        viewModel.eventChannel.emit(
            FilePreviewAction.OpenFileMenu(
                viewModel.isFileShareable(),
                viewModel.selectedFileState.first()?.getFileType()
                    ?.let(::isMediaFile)
                    ?: false
            )
        )
    }

}
