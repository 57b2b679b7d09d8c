package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel

/**
 * Emits null on the preview event flow once the preview event has been handled.
 */
public inline suspend fun FilePreviewViewModel.previewEventHandled() {
    // The flow's element type is nullable, so its collectors must accept null.
    eventChannel.emit(value = null)
}
