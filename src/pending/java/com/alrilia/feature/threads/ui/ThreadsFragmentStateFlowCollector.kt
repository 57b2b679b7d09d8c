/*
 * Collects paging load states and renders each one on the fragment, building a new
 * ThreadsFragmentStateRenderer per state.
 */
package com.alrilia.feature.threads.ui

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ThreadsFragmentStateFlowCollector(
    private val flow: Flow<CombinedLoadStates>,
    private val fragment: ThreadsFragment
) {
    suspend fun collect() {
        // collectLatest cancels work for a previous state when a newer one arrives, so only the
        // newest state is rendered in full.
        flow.collectLatest { state -> ThreadsFragmentStateRenderer(fragment)(state) }
    }
}
