/*
 * Shows people search results in one RecyclerView, switching it between two adapters according to
 * the state emitted by a SearchViewModel shared through the parent fragment. Paging load states
 * from the UserListAdapter drive the empty-state view and progress bar, and user clicks from both
 * adapters go to the view model. Channel requests are collected only while resumed and passed to
 * the host activity. The scroll listener is attached from onStart to onStop, and the data observer
 * from onViewCreated to onDestroyView. onAttach must inject before any lazy property is read,
 * because the view model needs viewModelFactory.
 */
package com.alrilia.feature.home.search.people

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import app.binding.SearchPeopleBinding
import app.auth.setGone
import app.auth.show
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.home.navigation.HomeNavigationView
import app.search.SearchViewModel
import androidx.lifecycle.ViewModelProvider
import usersearch.SearchResultsAdapter
import usersearch.UserListAdapter

class SearchPeopleFragment : BaseFragment<SearchPeopleBinding>() {
    companion object {
        private const val INITIAL_PAGE = 0
    }

    /**
     * Both adapters forward clicks to the same view model handler, so reading either adapter also
     * creates peopleViewModel.
     */
    private val peopleAdapter by lazy { SearchResultsAdapter(peopleViewModel::onUserClicked) }
    private val searchViewModel by lazy { UserListAdapter(peopleViewModel::onUserClicked) }

    /**
     * Scoped to the parent fragment, so fragments under the same parent get the same
     * SearchViewModel instance.
     */
    private val peopleViewModel by lazy { ViewModelProvider(requireParentFragment(), viewModelFactory)[SearchViewModel::class.java] }

    /**
     * Kept so onDestroyView can unregister it, since the lazy adapter outlives the view whose
     * binding the observer captures.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // True only while the user drags, and false when the list is settling or idle.
            peopleViewModel.setScrolling(newState == RecyclerView.SCROLL_STATE_DRAGGING)
        }
    }

    // Looks up the required child views by id and fails with the missing id's resource name.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchPeopleBinding {
        val view = inflater.inflate(R.layout.fragment_search_people, container, false)
        // Tracks the lookup in progress so the exception names the first missing view; if
        // progressBar is absent, id is still R.id.progressBar at the throw.
        var id = R.id.layout_no_results
        val layoutNoResults = ViewBindings.findChildViewById<View>(view, R.id.layout_no_results) as EmptyListStateView?
        if (layoutNoResults != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                id = R.id.rvPeople
                val rvPeople = ViewBindings.findChildViewById<View>(view, R.id.rvPeople) as RecyclerView?
                if (rvPeople != null) {
                    // The cast throws ClassCastException if the layout root is not a FrameLayout.
                    return SearchPeopleBinding(view as FrameLayout, layoutNoResults, progressBar, rvPeople)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listener = {
            // The progress bar is shown before the refresh starts.
            binding.progressBar.show()
            peopleViewModel.refresh()
        }
        binding.layoutNoResults.setActionButtonClickListener(listener)

        // Keeps the list at the top when new results arrive while it is already scrolled to the top.
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val pos = (binding.rvPeople.layoutManager as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()
                // Position 0 means the first item is fully visible; scrolling to INITIAL_PAGE (0)
                // reveals items inserted above it instead of keeping the old first item in view.
                if (pos == 0) {
                    binding.rvPeople.scrollToPosition(INITIAL_PAGE)
                }
            }
        }.also(peopleAdapter::registerAdapterDataObserver)

        val loadStates = searchViewModel.loadStateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadStates.collectLatest {
                    binding.apply {
                        val noNetConnection =
                            (it.source.refresh is LoadState.NotLoading)
                        // Shown only when the source refresh has finished, paging reports its end
                        // and the adapter holds zero items, as in a completed search with no
                        // matches.
                        layoutNoResults.isVisible = noNetConnection && it.append.endOfPaginationReached && searchViewModel.itemCount == 0
                        // Uses the combined refresh state, not the source state checked above.
                        progressBar.isVisible = it.refresh is LoadState.Loading
                    }
                }
            }
        }

        val peopleState = peopleViewModel.peopleState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected from CREATED, unlike the load states, so the list keeps updating while the
            // fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                peopleState.collectLatest {
                    if (it != null) {
                        when (it) {
                            is PeopleSearchState.LocalUserState -> binding.apply {
                                // The adapter is replaced only when it differs, so repeated states
                                // of one kind do not reset the RecyclerView.
                                if (rvPeople.adapter != peopleAdapter) {
                                    rvPeople.adapter = peopleAdapter
                                }
                                // Local results do not pass through paging load states, so both
                                // indicators are hidden here.
                                layoutNoResults.setGone()
                                progressBar.setGone()
                                peopleAdapter.submitUsers(it.users)
                            }
                            is PeopleSearchState.UserPagingState -> binding.apply {
                                if (rvPeople.adapter != searchViewModel) {
                                    rvPeople.adapter = searchViewModel
                                }
                                // submitData suspends, and collectLatest cancels it when a newer
                                // state arrives.
                                searchViewModel.submitData(it.pagingData)
                            }
                        }
                    }
                }
            }
        }

        val channelToOpen = peopleViewModel.channelToOpen
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                channelToOpen.collectLatest {
                    (activity as? HomeNavigationView)?.openChannel(channelId = it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.rvPeople.addOnScrollListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        binding.rvPeople.removeOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, because the observer reads binding.rvPeople.
        dataObserver?.let(peopleAdapter::unregisterAdapterDataObserver)
        dataObserver = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the lazy view model and adapters are first read.
        component.inject(this)
    }
}
