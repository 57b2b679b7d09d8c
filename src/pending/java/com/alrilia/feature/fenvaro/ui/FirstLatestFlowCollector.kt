/*
 * Pushes each PagingData from the flow into the fragment's adapter while the view lifecycle is at
 * least the given state.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import app.preview.FilePreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class FirstLatestFlowCollector(
    private val fragment: FilePreviewFragment,
    private val state: Lifecycle.State,
    private val flow: Flow<PagingData<FilePreviewItem>>,
) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            // collectLatest cancels a submitData that is still running once newer paging data
            // arrives.
            flow.collectLatest { pagingData ->
                fragment.filePreviewAdapter.submitData(pagingData)
            }
        }
    }
}
