package app.files2

import entity.FilePreviewWithMessage
import filepreview.FilePreviewItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector implementation that transforms the collected values
 * from [FilePreviewWithMessage] to [FilePreviewItem] using the specified [fileId].
 * The transformed values are forwarded to the downstream collector.
 *
 * @property downstream The downstream collector that will receive the transformed values.
 * @property fileId The ID of the file to use for the transformation.
 */
class ObserveFileCollector(
    private val downstream: FlowCollector<FilePreviewItem?>,
    private val fileId: String
) : FlowCollector<FilePreviewWithMessage?> {

    /**
     * Transforms the collected [FilePreviewWithMessage] into a [FilePreviewItem] using the
     * specified [fileId] and forwards it to the downstream collector.
     *
     * @param value The file preview to transform, can be null.
     */
    override suspend fun emit(value: FilePreviewWithMessage?) {
        // A null upstream value is emitted as null, not skipped, so downstream is told whenever
        // there is no preview to show, rather than keeping the previous item.
        downstream.emit(value?.toFilePreviewItem(fileId))
    }

}
