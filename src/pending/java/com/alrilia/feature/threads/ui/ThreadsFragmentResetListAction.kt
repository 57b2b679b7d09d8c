/*
 * Restores the thread list screen's loading flags after a load finishes. It clears the refresh
 * spinner and the recorded visible positions.
 */
package com.alrilia.feature.threads.ui

class ThreadsFragmentResetListAction(private val fragment: ThreadsFragment) : () -> Unit {
    override fun invoke() {
        with (fragment) {
            // Clearing this lets the next refresh Loading state in ThreadsFragmentStateRenderer
            // mark a new initial load.
            initialLoadStarted = false
            binding.swipeRefresh.isRefreshing = false
            // Reset the recorded visible items to the initial placeholder entry
            val visibleItemIds = binding.threadList.visibleItemIds
            visibleItemIds.clear()
            visibleItemIds.add(Int.MIN_VALUE)
            // skipInitialLoad is cleared only once, so later refreshes no longer turn on the swipe
            // spinner in the renderer's Loading branch.
            if (skipInitialLoad) {
                skipInitialLoad = false
            }
        }
    }
}
