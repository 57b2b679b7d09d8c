package com.alrilia.feature.fenvaro.ui

import androidx.paging.PagingData
import app.util.FileUtils
import app.filepreview2.FilePreviewItem as FileModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import files.preview.FilePreviewItem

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
				PagingData.from(listOf(FileUtils.toListItem(it)))
			}
			collector.emit(result)
		}
	}
}
