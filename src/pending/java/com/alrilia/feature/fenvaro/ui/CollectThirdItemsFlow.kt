/*
 * Collects the paging-data flow for the preview adapter, scoped to the fragment's view lifecycle
 * rather than the fragment itself.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

class CollectThirdItemsFlow(
    private val owner: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<PagingData<Any>>,
    private val fragment: FilePreviewFragment
) {
    suspend fun invokeSuspend() {
        // Each re-entry into state starts a fresh block.
        owner.viewLifecycleOwner.repeatOnLifecycle(state) { CollectThirdItemsFlowBlock(flow, fragment).invokeSuspend() }
    }
}
