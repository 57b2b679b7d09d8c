/*
 * Maps the refresh part of a paging CombinedLoadStates onto the threads screen. It switches the
 * list, the empty layout, the error layout and the swipe spinner on or off. It also updates the
 * initialLoadStarted and skipInitialLoad flags that ThreadsFragmentResetListAction later resets.
 */
package com.alrilia.feature.threads.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.threads.NetworkFailureException
import app.ui.animation.fadeIn
import com.alrilia.R

class ThreadsFragmentStateRenderer(private val fragment: ThreadsFragment) {
    operator fun invoke(state: CombinedLoadStates) {
        // Only refresh decides the branch; append is consulted just to detect the end of
        // pagination.
        when (state.refresh) {
            is LoadState.Loading -> {
                // Marks that a load is in progress; the error branch and the reset action set it
                // back to false.
                fragment.initialLoadStarted = true
                fragment.binding.layoutNoThreads.visibility = View.GONE
                fragment.binding.layoutError.visibility = View.GONE
                fragment.binding.threadList.visibility = View.GONE
                // The spinner appears only while skipInitialLoad is set, and that flag is cleared
                // by the reset action.
                if (fragment.skipInitialLoad) {
                    fragment.binding.swipeRefresh.isRefreshing = true
                }
            }

            is LoadState.NotLoading -> {
                // The empty layout is decided only once paging has reached its end; for example, a
                // finished load with 0 adapter items shows layoutNoThreads, and 5 items hide it.
                if (state.append.endOfPaginationReached) {
                    with(fragment) {
                        binding.layoutError.isVisible = false
                        binding.layoutNoThreads.isVisible = threadsAdapter.itemCount == 0
                    }
                }
                // Runs for every NotLoading refresh, ended or not, passing the reset action that
                // clears initialLoadStarted, the spinner and the recorded visible positions.
                fragment.binding.threadList.fadeIn(300L, resetListAction = ThreadsFragmentResetListAction(fragment))
            }

            is LoadState.Error -> {
                // A failed load stops the spinner and hides the empty layout, but threadList
                // visibility is left as it was.
                fragment.initialLoadStarted = false
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.binding.layoutNoThreads.visibility = View.GONE
                fragment.binding.layoutError.visibility = View.VISIBLE
                // A NetworkFailureException picks the network message; any other error shows the
                // generic loading message.
                fragment.binding.textViewError.text = fragment.getString(
                    when ((state.refresh as LoadState.Error).error) {
                        is NetworkFailureException -> R.string.thread_network_error
                        else -> R.string.thread_loading_error
                    }
                )
            }
        }
    }
}
