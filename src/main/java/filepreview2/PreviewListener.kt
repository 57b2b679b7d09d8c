/*
 * Click callbacks that the file preview list raises for documents, unsupported files and previews.
 */
package filepreview2

import app.preview.DocumentFilePreviewItem
import app.preview.UnsupportedFilePreviewItem

interface PreviewListener {
    fun onDocumentClick(item: DocumentFilePreviewItem)
    fun onUnsupportedFileClick(item: UnsupportedFilePreviewItem)
    fun onPreviewClick()
}
