/*
 * Click and retry events that preview view holders report to their host through the adapter.
 */
package preview.adapter

import files.preview.DocumentFilePreviewItem
import files.preview.UnsupportedFilePreviewItem

interface PreviewAdapterCallbacks {
  fun onUnsupportedFileClick(item: UnsupportedFilePreviewItem)
  fun onDocumentOpenClick(item: DocumentFilePreviewItem)
  fun onRetryRequested()
}
