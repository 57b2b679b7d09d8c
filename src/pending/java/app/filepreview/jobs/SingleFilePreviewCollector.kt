/*
 * Wraps each emitted FilePreviewItem, after FileUtils.toListItem, in a one-element PagingData, so
 * a single file reaches a collector that expects paged data.
 */
package app.filepreview.jobs

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import app.util.FileUtils
import filepreview.FilePreviewItem
import app.preview.FilePreview

internal class SingleFilePreviewCollector(private val collector: FlowCollector<PagingData<FilePreview>>) :
    FlowCollector<FilePreviewItem> {

    override suspend fun emit(value: FilePreviewItem) {
        val list = listOf(FileUtils.toListItem(value))
        val paging = PagingData.from(list)
        collector.emit(paging)
    }

}
