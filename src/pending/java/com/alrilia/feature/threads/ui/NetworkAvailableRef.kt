/*
 * Reloads current unread threads on the threads view model when invoked.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NetworkAvailableRef(
    private val fragment: ThreadsFragment
) : Function0<Unit> {
    override operator fun invoke() {
        val dv = ThreadsFragment.DEFAULT_VALUE
        val v = fragment.threadsViewModel
        // launch returns at once; the load runs in viewModelScope on ioDispatcher, so it is
        // cancelled if the view model is cleared.
        v.viewModelScope.launch(v.ioDispatcher) {
            v.intent.loadCurrentUnreadThreads(null, null, 0)
        }
    }

}
