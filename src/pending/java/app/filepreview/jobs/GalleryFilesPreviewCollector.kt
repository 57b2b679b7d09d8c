/*
 * Converts each emitted PagingData of FilePreviewItem into PagingData of FilePreview, item by item
 * via FileUtils.toListItem, and forwards it downstream.
 */
package app.filepreview.jobs

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import app.util.FileUtils
import filepreview.FilePreviewItem
import app.preview.FilePreview

internal class GalleryFilesPreviewCollector(
    private val collector: FlowCollector<PagingData<FilePreview>>
) : FlowCollector<PagingData<FilePreviewItem>> {
    override suspend fun emit(value: PagingData<FilePreviewItem>) {
        val mapped = value.map { FileUtils.toListItem(it) }
        collector.emit(mapped)
    }
}
