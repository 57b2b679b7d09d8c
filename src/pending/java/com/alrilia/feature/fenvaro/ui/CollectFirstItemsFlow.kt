/*
 * While the view lifecycle is at least state, runs CollectSecondItemsFlow over the untyped flow,
 * cancelling it on leaving that state.
 */
package com.alrilia.feature.fenvaro.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class CollectFirstItemsFlow(
    private val owner: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<*>,
    private val fragment: FilePreviewFragment
) {
    suspend fun invokeSuspend() {
        owner.viewLifecycleOwner.repeatOnLifecycle(state) { CollectSecondItemsFlow(flow, fragment).invokeSuspend() }
    }
}
