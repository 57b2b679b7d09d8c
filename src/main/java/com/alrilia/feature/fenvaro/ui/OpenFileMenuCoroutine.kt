/*
 * Emits an OpenFileMenu action on the view model's event channel, carrying whether the file can be
 * shared and whether the selected file is media.
 */
package com.alrilia.feature.fenvaro.ui

import app.activity.launchers.MimeType
import kotlinx.coroutines.flow.first

class OpenFileMenuCoroutine(
    private val viewModel: FilePreviewViewModel
) {
    suspend fun run() {
        // first() suspends until the selected-file flow yields a value; a null selection or a null
        // file type counts as not media, so false is sent.
        viewModel.eventChannel.emit(
            FilePreviewAction.OpenFileMenu(
                viewModel.isFileShareable(),
                viewModel.selectedFileState.first()?.fileType
                    ?.let(::isMediaFile)
                    ?: false
            )
        )
    }

}

/** Images, videos and audio are media; documents and other files are not. */
private fun isMediaFile(type: MimeType): Boolean =
    type is MimeType.ImageType || type is MimeType.VideoType || type is MimeType.AudioType
