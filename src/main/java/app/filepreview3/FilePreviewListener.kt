/*
 * Routes preview adapter callbacks to the owning fragment. An unsupported file requests a
 * download, a document starts an OPEN_DOCUMENT download through the view model, and a retry
 * toggles the arrow state.
 */
package app.filepreview3

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import files.preview.DocumentFilePreviewItem
import files.preview.UnsupportedFilePreviewItem
import preview.adapter.PreviewAdapterCallbacks
import previewui.FileActionType

class FilePreviewListener(private val fragment: FilePreviewFragment) : PreviewAdapterCallbacks {
    override fun onUnsupportedFileClick(unsupportedFile: UnsupportedFilePreviewItem) {
        fragment.requestDownload()
    }

    override fun onDocumentOpenClick(documentFilePreview: DocumentFilePreviewItem) {
        fragment.viewModel.performFileDownload(FileActionType.OPEN_DOCUMENT)
    }

    override fun onRetryRequested() {
        // flips value
        fragment.needsRefresh = !fragment.needsRefresh
        // After the flip, true refreshes the arrows and false shows them.
        if (fragment.needsRefresh) {
            fragment.updateArrows()
        } else {
            fragment.showNavArrows()
        }
    }
}
