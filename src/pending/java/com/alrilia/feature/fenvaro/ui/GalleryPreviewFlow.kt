/*
 * Turns each nullable file record from the upstream flow into paging data holding exactly one
 * preview item, re-collecting the upstream on every collection.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.paging.PagingData
import app.preview.FilePreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import remote.FileDto
import app.util.FileUtils

internal class GalleryPreviewFlow(
    private val upstream: Flow<FileDto?>
) : Flow<PagingData<FilePreviewItem>?> {

    override suspend fun collect(collector: FlowCollector<PagingData<FilePreviewItem>?>) {
        upstream
            .map {
                // A null record is emitted as null rather than as empty paging data.
                if (it == null) {
                    null
                } else {
                    PagingData.from(listOf(FileUtils.toListItem(it)))
                }
            }
            .collect(collector)
    }
}
