/*
 * Callback for regained network access that starts a fetch of unread threads in the threads view
 * model's own coroutine scope.
 */
package com.alrilia.feature.threads.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ThreadsFragmentNetworkAvailableRef(private val fragment: ThreadsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.threadsViewModel
        // Launching in viewModelScope on the view model's ioDispatcher ties the fetch to the view
        // model, not the fragment view, and it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher, block = viewModel::dispatchFetchUnreadThreadsAction)
    }
}
