/*
 * Routes click events from the preview listener to the hosting fragment and its view model.
 */
package app.filepreview.jobs

import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import filepreview2.PreviewListener
import app.preview.DocumentFilePreviewItem
import app.preview.UnsupportedFilePreviewItem

class FilePreviewCallbacks(private val fragment: FilePreviewFragment) : PreviewListener {

    override fun onPreviewClick() {
        // Each tap flips auto-advance; switching it on refreshes arrow visibility, while switching
        // it off fades the arrows in.
        fragment.autoAdvanceEnabled = !fragment.autoAdvanceEnabled
        if (fragment.autoAdvanceEnabled) {
            fragment.updateArrowVisibility()
        } else {
            fragment.fadeInArrows()
        }
    }

    override fun onDocumentClick(documentFilePreview: DocumentFilePreviewItem) {
        // Documents download through the view model with OPEN_DOCUMENT, while unsupported files
        // use the fragment's own downloadFile.
        fragment.viewModel.performFileDownload(EventParser.OPEN_DOCUMENT)
    }

    override fun onUnsupportedFileClick(unsupportedFilePreview: UnsupportedFilePreviewItem) {
        fragment.downloadFile()
    }
}
