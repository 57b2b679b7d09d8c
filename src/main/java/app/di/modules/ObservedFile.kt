/*
 * Adapts an untyped upstream flow into a flow of preview items: each collect wraps the downstream
 * collector in a FileCollector, which converts every upstream value with this file id before
 * passing it on.
 */
package app.di.modules

import app.filepreview.FilePreviewEmbedded
import app.filepreview2.FilePreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFile(
    private val upstream: Flow<Any?>,
    private val fileId: String,
) : Flow<FilePreviewItem?> {

    override suspend fun collect(collector: FlowCollector<FilePreviewItem?>) {
        upstream.collect(FileCollector(collector, fileId))
    }

    class FileCollector<T>(
        private val collector: FlowCollector<FilePreviewItem?>,
        private val fileId: String,
    ) : FlowCollector<T> {

        /**
         * Upstream values must be FilePreviewEmbedded or null; any other non-null value fails the
         * cast and ends collection with an exception.
         */
        override suspend fun emit(value: T) {
            // Upstream entries may be missing; those are passed on as null.
            collector.emit((value as FilePreviewEmbedded?)?.toPreview(fileId))
        }
    }
}
