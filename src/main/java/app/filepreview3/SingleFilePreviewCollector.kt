/*
 * Adapts a flow of single FilePreviewItem values into a flow of PagingData by wrapping each item
 * as a one-item page and forwarding it upstream.
 */
package app.filepreview3

import androidx.paging.PagingData
import app.filepreview2.FilePreviewItem
import app.util.FileUtils
import kotlinx.coroutines.flow.FlowCollector

class SingleFilePreviewCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<FilePreviewItem> {
    override suspend fun emit(value: FilePreviewItem) {
        val state = PagingData.from(listOf(FileUtils.toListItem(value)))
        @Suppress("UNCHECKED_CAST")
        upstream.emit(state as T)
    }
}
