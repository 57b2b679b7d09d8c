package com.alrilia.feature.fenvaro.ui

import androidx.paging.PagingData
import com.google.android.gms.internal.measurement.u6_2
import files.FileModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.preview.FilePreviewItem

/**
 * Turns each upstream file into a single-item [PagingData], or null when there is no file.
 */
class GalleryFilesFlow(private val upstream: Flow<FileModel?>) :
	Flow<PagingData<FilePreviewItem>?> {

	override suspend fun collect(collector: FlowCollector<PagingData<FilePreviewItem>?>) {
		// Each upstream value yields exactly one emission; a null file stays null instead of
		// becoming empty PagingData.
		upstream.collect { singleItem ->
			val result = singleItem?.let {
				PagingData.from(listOf(u6_2.c(it)))
			}
			collector.emit(result)
		}
	}
}
