/*
 * Handles one PagingData: fades out the progress bar, resets the loading state, then hands the
 * data to the adapter.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.filepreview3.ResetLoadingStateAction
import kotlinx.coroutines.launch

class CollectThirdItemsFlowBlockItem(
    private val fragment: FilePreviewFragment,
    private val value: PagingData<Any>
) {
    suspend fun invokeSuspend() {
        fragment.fadeOutProgressBar()
        val viewModel = fragment.viewModel
        // Launched in viewModelScope, so the reset is not cancelled along with this block.
        viewModel.viewModelScope.launch { ResetLoadingStateAction(viewModel).invokeSuspend() }
        val adapter = fragment.filePreviewAdapter
        adapter.submitData(value)
    }
}
