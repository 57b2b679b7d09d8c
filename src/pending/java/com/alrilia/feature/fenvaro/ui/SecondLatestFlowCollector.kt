/*
 * While the view lifecycle is at least the given state, hands every PagingData emitted by the flow
 * to the fragment's adapter.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import app.preview.FilePreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class SecondLatestFlowCollector(
    private val fragment: FilePreviewFragment,
    private val state: Lifecycle.State,
    private val flow: Flow<PagingData<FilePreviewItem>>,
) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            // A newer emission cancels the submitData still in progress, so only the latest paging
            // data is kept.
            flow.collectLatest { pagingData ->
                fragment.filePreviewAdapter.submitData(pagingData)
            }
        }
    }
}
