/*
 * Collects the user-info flow only while the fragment's view lifecycle is at least the given
 * state.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import files.preview.FileUserInfo

class CollectFourthItemsFlow(
    private val owner: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<FileUserInfo>,
    private val fragment: FilePreviewFragment
) {
    suspend fun invokeSuspend() {
        // Dropping below state cancels the block, and re-entering it starts a new collection from
        // the flow.
        owner.viewLifecycleOwner.repeatOnLifecycle(state) { CollectFourthItemsFlowBlock(flow, fragment).invokeSuspend() }
    }
}
