/*
 * Calls fadeInProgress on the fragment and starts the view model's loadingFileHandledCoroutine in
 * viewModelScope without waiting for it. It then submits the new paging data to the adapter.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.preview.FilePreviewItem
import kotlinx.coroutines.launch

internal class RefreshFilesCoroutine(
    private val fragment: FilePreviewFragment
) {

    suspend fun refresh(pagingData: PagingData<FilePreviewItem>) {
        fragment.fadeInProgress()
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadingFileHandledCoroutine()
        }
        fragment.filePreviewAdapter.submitData(pagingData)
    }
}
