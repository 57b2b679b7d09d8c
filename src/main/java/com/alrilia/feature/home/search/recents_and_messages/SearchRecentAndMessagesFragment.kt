/*
 * Shows the search screen's list area, which switches one RecyclerView between a plain recents
 * list and a paged list of message results, depending on what the parent fragment's shared
 * SearchViewModel emits. Drags, item clicks and edits go to that view model. Its navigation events
 * pop this screen, unless it is still loading, and then open a channel in the host activity. When
 * a search finds nothing, the empty-state button launches the full search screen and passes its
 * result back to the view model. Adapter observers live from onViewCreated to onDestroyView, and
 * the scroll listener lives from onStart to onStop.
 */
package com.alrilia.feature.home.search.recents_and_messages

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.feature.home.navigation.NavigationActions
import com.alrilia.databinding.FragmentSearchRecentsBinding
import app.auth.observeLiveDataBase
import app.auth.setGone
import app.home.navigation.HomeNavigationView
import javax.inject.Inject
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.database.dao.ChannelSectionDao
import androidx.paging.LoadState
import app.search.SearchViewModel
import com.alrilia.feature.search.SearchActivity
import app.text.MessageTextFormatter
import app.audio3.AudioPlayer
import app.workspace.ActiveWorkspaceStore

class SearchRecentAndMessagesFragment : BaseFragment<FragmentSearchRecentsBinding>() {

    @Inject
    lateinit var navigator: ChannelSectionDao

    @Inject
    lateinit var eventTracker: MessageTextFormatter

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var activeWorkspaceStore: ActiveWorkspaceStore

    /**
     * Scoped to the parent fragment, so state is shared with it; lazy because
     * requireParentFragment throws until this fragment is attached.
     */
    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(requireParentFragment())[SearchViewModel::class.java]
    }

    /**
     * Created with the fragment rather than its view, so it survives view recreation; the lambda
     * reads viewModel only when a recent is clicked.
     */
    val recentsAdapter: RecentsAdapter = RecentsAdapter { recent ->
        viewModel.onRecentClicked(recent)
    }

    /**
     * Lazy because the injected fields are only set in onAttach; building it at construction would
     * read uninitialized lateinit properties.
     */
    val searchAdapter: RecentsAndMessagesAdapter by lazy {
        RecentsAndMessagesAdapter(eventTracker, audioPlayer, activeWorkspaceStore, { message -> viewModel.onSearchMessageClicked(message) }) { viewModel.editEvents.tryEmit(it) }
    }

    /**
     * Kept so onDestroyView can unregister the exact instances, since the adapters outlive the
     * view whose binding the observers read.
     */
    private var recentsObserver: RecyclerView.AdapterDataObserver? = null

    private var searchObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment is created; cancelled or data-less results are ignored.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            activityResult.data?.let(viewModel::handleAttachmentActivityResult)
        }
    }

    /**
     * The full search screen, opened on the channel or person the filters name (a channel wins);
     * it returns the channel of the message picked there.
     */
    private fun SearchViewModel.buildSearchFilterIntent(): Intent {
        // The filter is read once, when the button is pressed; an empty filter list adds no extra
        // for that filter.
        val filter = filterState.value
        return Intent(requireContext(), SearchActivity::class.java).apply {
            filter.inFilter.firstOrNull()?.let { putExtra("extra_from_channel_id", it.id) }
            filter.fromFilter.firstOrNull()?.let { putExtra("extra_from_user_id", it.userId) }
        }
    }

    /**
     * filterExpanded is true only while a finger drags the list; settling after a fling or going
     * idle sets it back to false.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                viewModel.filterExpanded = true
            } else {
                viewModel.filterExpanded = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so a stop and restart never leaves two copies of the
        // listener attached.
        binding.rvSearchRecentAndMessages.addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.layoutNoResults.setActionButtonClickListener {
            resultLauncher.launch(viewModel.buildSearchFilterIntent())
        }

        binding.rvSearchRecentAndMessages.itemAnimator = null

        // When recents are inserted while the first item is fully in view, this scrolls back to 0
        // so new top entries show instead of the list staying anchored on the old first item; if
        // the first fully visible position is 3, nothing happens.
        recentsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val layoutManager = binding.rvSearchRecentAndMessages.layoutManager as LinearLayoutManager
                val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (pos == 0) {
                    binding.rvSearchRecentAndMessages.scrollToPosition(0)
                }

            }
        }.also { recentsObserver = it })

        searchAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only inserts that start at position 0, such as a fresh first page, pull the list
                // back to the top; appended pages (positionStart above 0) leave the scroll as it
                // is.
                when (positionStart) {
                    0 -> binding.rvSearchRecentAndMessages.scrollToPosition(0)
                }
            }
        }.also { searchObserver = it })

        val loadStates = searchAdapter.loadStateFlow
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection on stop and restarts it on start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadStates.collectLatest {
                    // The empty state needs a finished source refresh, paging at its end, and
                    // exactly one adapter item; for example, a count of 5 under the same states
                    // keeps it hidden.
                    binding.layoutNoResults.isVisible =
                        it.source.refresh is LoadState.NotLoading && it.append.endOfPaginationReached
                                && searchAdapter.itemCount == 1

                    // Uses the combined refresh state, so any refresh in progress shows the
                    // spinner.
                    binding.progressBar.isVisible = it.refresh is LoadState.Loading
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of a result still in progress, including a
            // suspended submitData, as soon as a newer result arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.searchResults.collectLatest {
                    it?.let {
                        when (it) {
                            is SearchResults.SearchRecentsResult -> {
                                // Reassigned only on a mode change, because setting the adapter
                                // again discards the list's current views.
                                if (binding.rvSearchRecentAndMessages.adapter != recentsAdapter) {
                                    binding.rvSearchRecentAndMessages.adapter = recentsAdapter
                                }
                                // The load-state collector tracks only the paging adapter, so
                                // recents mode hides its views directly.
                                binding.layoutNoResults.setGone()
                                binding.progressBar.setGone()
                                recentsAdapter.submitList(it.recents)
                            }

                            is SearchResults.SearchMessagesResult -> {
                                if (binding.rvSearchRecentAndMessages.adapter != searchAdapter) {
                                    binding.rvSearchRecentAndMessages.adapter = searchAdapter
                                }
                                searchAdapter.submitData(it.searchMessage)
                            }
                        }
                    } ?: return@collectLatest
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.navigationEvents.collectLatest {
                    navigateToSearchResult(it)
                }
            }
        }

        // Failures are passed to handleFailure.
        observeLiveDataBase(viewModel.failureEvents, ::handleFailure)
    }

    // Looks up each required child view; fails with the resource name of the first one missing.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentSearchRecentsBinding {
        val view = inflater.inflate(R.layout.fragment_search_recents, group, false)
        var id = R.id.layout_no_results
        val layoutNoResults = ViewBindings.findChildViewById<View>(view, R.id.layout_no_results) as EmptyListStateView?
        if (layoutNoResults != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                id = R.id.rvSearchRecentAndMessages
                val rvSearchRecentAndMessages = ViewBindings.findChildViewById<View>(view, R.id.rvSearchRecentAndMessages) as RecyclerView?
                if (rvSearchRecentAndMessages != null) {
                    return FragmentSearchRecentsBinding(
                        view as FrameLayout,
                        layoutNoResults,
                        progressBar,
                        rvSearchRecentAndMessages
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun navigateToSearchResult(s: String) {
        // The back stack is popped only when the view model is not loading; the channel still
        // opens whenever the activity implements HomeNavigationView.
        if (!viewModel.isLoading) {
            findNavController().popBackStack()
        }
        if (activity is HomeNavigationView) NavigationActions.openChannel(activity as HomeNavigationView, s)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so the lazy adapter's injected arguments are ready when it is
        // first used.
        component.inject(this)
    }

    override fun onStop() {
        super.onStop()
        binding.rvSearchRecentAndMessages.removeOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Removes the observers before the view goes away, so the surviving adapters stop reaching
        // into the dead binding.
        recentsObserver?.let(recentsAdapter::unregisterAdapterDataObserver)
        recentsObserver = null
        searchObserver?.let(searchAdapter::unregisterAdapterDataObserver)
        searchObserver = null
        super.onDestroyView()
    }

    companion object
}
