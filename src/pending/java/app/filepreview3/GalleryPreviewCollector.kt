/*
 * Adapts a flow of GalleryFile pages by mapping every item through GalleryFilesMapper and
 * forwarding the mapped PagingData upstream under an unchecked cast.
 */
package app.filepreview3

import androidx.paging.PagingData
import androidx.paging.map
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel.GalleryFilesMapper
import kotlinx.coroutines.flow.FlowCollector

class GalleryPreviewCollector<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<PagingData<GalleryFile>> {
    override suspend fun emit(value: PagingData<GalleryFile>) {
        val mapper = value.map(GalleryFilesMapper())
        @Suppress("UNCHECKED_CAST")
        upstream.emit(mapper as T)
    }
}
