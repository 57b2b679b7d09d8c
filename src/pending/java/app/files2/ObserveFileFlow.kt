/*
 * Turns a flow of file previews with messages into FilePreviewItem values: each collection wraps
 * the downstream collector in ObserveFileCollector, which maps every emission using fileId and
 * keeps nulls as null.
 */
package app.files2

import entity.FilePreviewWithMessage
import filepreview.FilePreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveFileFlow(
    private val upstream: Flow<FilePreviewWithMessage?>,
    private val fileId: String
) : Flow<FilePreviewItem?> {

    override suspend fun collect(collector: FlowCollector<FilePreviewItem?>) {
        upstream.collect(ObserveFileCollector(collector, fileId))
    }
}
