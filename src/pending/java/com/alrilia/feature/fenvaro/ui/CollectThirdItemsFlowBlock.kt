/*
 * Collects paging data with collectLatest, so a new PagingData cancels the previous one's handling
 * if it is still suspended.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CollectThirdItemsFlowBlock(
    private val flow: Flow<PagingData<Any>>,
    private val fragment: FilePreviewFragment
) {
    suspend fun invokeSuspend() {
        flow.collectLatest { CollectThirdItemsFlowBlockItem(fragment, it).invokeSuspend() }
    }
}
