/*
 * Runs paging load-state collection tied to the fragment's view lifecycle. Each time that
 * lifecycle reaches the given state, a fresh ThreadsFragmentStateFlowCollector starts. It stops
 * when the lifecycle drops below that state.
 */
package com.alrilia.feature.threads.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow

class ThreadsFragmentLifecycleCollector(
    private val owner: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<CombinedLoadStates>,
    private val fragment: ThreadsFragment
) {
    suspend fun collect() {
        // viewLifecycleOwner throws if the fragment has no view, so collect must be called only
        // while the view exists; this call suspends until that lifecycle is destroyed.
        owner.viewLifecycleOwner.repeatOnLifecycle(state) {
            ThreadsFragmentStateFlowCollector(flow, fragment).collect()
        }
    }
}
