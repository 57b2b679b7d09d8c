/*
 * Shows app search results in one RecyclerView. It switches between a plain list adapter and a
 * paging adapter, depending on which state the shared search view model emits. Both adapters
 * report clicks to that view model. Three coroutines run under the view lifecycle: one sets the
 * empty-state and progress views from paging load states, one swaps adapters and submits data, and
 * one opens a channel for each id the view model emits. component.inject runs in onAttach, before
 * any lazy member reads viewModelFactory.
 */
package com.alrilia.feature.home.search.apps

import usersearch.SearchResultsAdapter
import usersearch.UserListAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.feature.home.search.people.PeopleSearchState
import com.alrilia.databinding.FragmentSearchAppsBinding
import app.auth.setGone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.home.navigation.HomeNavigationView
import app.search.SearchViewModel

class SearchAppsFragment : BaseFragment<FragmentSearchAppsBinding>() {

    /**
     * The bound reference reads searchViewModel as soon as this adapter is built, so first use
     * must come after onAttach.
     */
    private val appsAdapter: SearchResultsAdapter by lazy { SearchResultsAdapter(searchViewModel::onAppClicked) }

    private val pagingAdapter: UserListAdapter by lazy { UserListAdapter(searchViewModel::onAppClicked) }

    /**
     * The view model is scoped to the parent fragment, so other children of that parent asking the
     * same owner get this instance. requireParentFragment throws if there is no parent.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory)[SearchViewModel::class.java]
    }

    /**
     * The filter is expanded only while the user drags; idle and settling states collapse it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            searchViewModel.filterExpanded(newState == RecyclerView.SCROLL_STATE_DRAGGING)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchAppsBinding {
        // The three children are looked up in order, and id always holds the one being checked.
        // For example, if progressBar is absent, the message names progressBar, not rvApps.
        val view = inflater.inflate(R.layout.fragment_search_apps, container, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var id = R.id.layout_no_results
        val layoutNoResults = ViewBindings.findChildViewById<View>(view, R.id.layout_no_results) as EmptyListStateView?
        if (layoutNoResults != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                id = R.id.rvApps
                val rvApps = ViewBindings.findChildViewById<View>(view, R.id.rvApps) as RecyclerView?
                if (rvApps != null) {
                    // The root must be a FrameLayout or this cast throws ClassCastException.
                    return FragmentSearchAppsBinding(view as FrameLayout, layoutNoResults, progressBar, rvApps)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The button does something only when the host activity implements HomeNavigationView.
        binding.layoutNoResults.setActionButtonClickListener { (activity as? HomeNavigationView)?.openAppDirectory() }

        pagingAdapter.apply {
            // Keep the list pinned to the top when items arrive while it is scrolled to the top.
            val dataObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if ((binding.rvApps.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0)
                        binding.rvApps.scrollToPosition(SCROLL_TOP_POSITION)
                }
            }
            // The observer goes on appsAdapter and is removed when the view lifecycle is
            // destroyed, so each new view registers its own observer and none from an old binding
            // is left behind.
            appsAdapter.registerAdapterDataObserver(dataObserver)
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    appsAdapter.unregisterAdapterDataObserver(dataObserver)
                }
            })

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The empty view shows only when the source refresh has finished, no pages
                    // remain and the adapter holds zero items, as for a query with no matches. The
                    // spinner follows the combined refresh state instead.
                    loadStateFlow.collectLatest { state ->
                        binding.layoutNoResults.visibility =
                            if (state.source.refresh is LoadState.NotLoading
                                    && state.append.endOfPaginationReached
                                    && pagingAdapter.itemCount == 0
                            ) View.VISIBLE else View.GONE
                        binding.progressBar.visibility = if (state.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A null state leaves the current list as it is. The adapter is reassigned only
                // when it differs, so repeated states of one kind keep the existing adapter.
                // submitData suspends, and collectLatest cancels it when a newer state arrives.
                searchViewModel.fileTypeFlow.collectLatest { state ->
                    if (state != null) {
                        when (state) {
                            is PeopleSearchState.LocalUserState -> {
                                if (binding.rvApps.adapter != appsAdapter) {
                                    binding.rvApps.adapter = appsAdapter
                                }
                                // Local results have no load state of their own, so both status
                                // views are hidden directly.
                                binding.layoutNoResults.setGone()
                                binding.progressBar.setGone()
                                appsAdapter.submitUsers(state.users)
                            }

                            is PeopleSearchState.UserPagingState -> {
                                if (binding.rvApps.adapter != pagingAdapter) {
                                    binding.rvApps.adapter = pagingAdapter
                                }
                                pagingAdapter.submitData(state.pagingData)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This is collected only while resumed, so emitted ids open a channel only when
                // the fragment is in the foreground.
                searchViewModel.createWorkspaceCalendar.collectLatest {
                    (activity as? HomeNavigationView)?.openChannel(channelId = it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairing with onStop keeps the listener attached only between start and stop, and never
        // adds it twice.
        binding.rvApps.addOnScrollListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        binding.rvApps.removeOnScrollListener(scrollListener)
    }

    companion object {
        private const val SCROLL_TOP_POSITION = 0
    }
}
