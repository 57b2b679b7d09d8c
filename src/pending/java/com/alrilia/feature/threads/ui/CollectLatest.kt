/*
 * Drives the threads screen from paging load states, collected while the fragment's view lifecycle
 * is at least the given state. Each refresh state sets the visibility of the empty view, error
 * panel, list and pull-to-refresh spinner on the fragment's binding, and updates the fragment's
 * loadRequested and isInitialLoad flags. A successful load fades the list in, and after the first
 * one the items then visible are reported to the threads view model.
 */
package com.alrilia.feature.threads.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.alrilia.databinding.FragmentThreadsBinding as ThreadsBinding
import com.alrilia.R
import app.errors.SignalException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.auth.ViewAnimations

/**
 * base supplies the view lifecycle; fragment supplies the binding, adapter, view models and flags
 * that the handlers read and write.
 */
internal class CollectLatest(
    private val base: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<CombinedLoadStates>,
    private val fragment: ThreadsFragment
) {
    suspend fun run() {
        // repeatOnLifecycle starts the collection whenever the view lifecycle reaches state and
        // cancels it when it falls below, so run suspends until that lifecycle is destroyed.
        base.viewLifecycleOwner.repeatOnLifecycle(state) {
            // collectLatest cancels handling of an older emission that is still running when a
            // newer one arrives.
            flow.collectLatest {
                val viewState = it
                // Only the refresh state picks the branch; append is read just for the
                // end-of-pagination check.
                when (val refresh = viewState.refresh) {
                    is LoadState.Loading -> {
                        // While loading, all content is hidden; the spinner is switched on here
                        // only during the initial load.
                        fragment.loadRequested = true
                        with(fragment.binding!! as ThreadsBinding) {
                            layoutNoThreads.visibility = View.GONE
                            errorContainer.visibility = View.GONE
                            threadList.visibility = View.GONE
                            if (fragment.isInitialLoad) {
                                refreshLayout.isRefreshing = true
                            }
                        }
                    }
                    is LoadState.NotLoading -> {
                        // The empty view is decided only once append reports the end, e.g.
                        // itemCount 0 with no more pages shows layoutNoThreads.
                        if (viewState.append.endOfPaginationReached) {
                            with(fragment.binding!! as ThreadsBinding) {
                                errorContainer.visibility = View.GONE
                                layoutNoThreads.visibility = if (fragment.threadsAdapter.itemCount == 0) View.VISIBLE else View.GONE
                            }
                        }
                        val threadList = (fragment.binding!! as ThreadsBinding).threadList
                        // Handed to ViewAnimations.fadeIn as its callback; it clears loadRequested
                        // and the spinner and resets ignoredItems to the single entry
                        // Int.MIN_VALUE.
                        val onFadeEnd = object : Function0<Unit> {
                            override operator fun invoke() {
                                fragment.loadRequested = false
                                with(fragment.binding!! as ThreadsBinding) {
                                    refreshLayout.isRefreshing = false
                                    this.threadList.ignoredItems.clear()
                                    this.threadList.ignoredItems.add(Int.MIN_VALUE)
                                    if (fragment.isInitialLoad) {
                                        // Clearing the flag first limits the visible-item report
                                        // to the first successful load while the flag was true.
                                        fragment.isInitialLoad = false

                                        // Report the items that are on screen once the first page is shown
                                        this.threadList.getVisibleItems()
                                            .forEachIndexed { _, position ->
                                                val adapter = fragment.threadsAdapter
                                                // A position whose peek throws is skipped through
                                                // runCatching, and a null item is skipped by the
                                                // safe call.
                                                runCatching { adapter.peek(position) }.getOrNull()
                                                    ?.let {
                                                        fragment.threadsViewModel.onItemVisible(
                                                            it
                                                        )
                                                    }

                                            }
                                    }

                                }
                            }

                        }
                        val flags = 5
                        ViewAnimations.fadeIn(threadList, 300L, null, onFadeEnd, flags)

                    }

                    is LoadState.Error -> {
                        // On error the spinner stops, the empty view hides and the error panel
                        // shows with a message chosen by the error type.
                        fragment.loadRequested = false
                        with(fragment.binding!! as ThreadsBinding) {
                            refreshLayout.isRefreshing = false
                            layoutNoThreads.visibility = View.GONE
                            errorContainer.visibility = View.VISIBLE
                            errorText.text = fragment.getString(
                                if (refresh.error is SignalException) {
                                    R.string.it_seems_there_is_no_network_please_try_again
                                } else {
                                    R.string.page_loading_error
                                }
                            )
                        }

                    }
                }

            }
        }
    }

}
