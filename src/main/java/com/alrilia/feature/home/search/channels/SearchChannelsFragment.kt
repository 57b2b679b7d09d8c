/*
 * Shows channel search results in one RecyclerView, swapping its adapter according to the kind of
 * SearchChannelsResult that the activity-scoped SearchViewModel emits. A plain item list goes to
 * channelsAdapter, and a paging stream goes to channelsViewModel, whose load states drive the
 * progress bar and the empty-results view. Clicks from both adapters pass through handleEvent to
 * the fragment callback. Listeners are paired with lifecycle calls: the scroll listener is added
 * in onStart and removed in onStop, and the data observer is registered in onViewCreated and
 * unregistered in onDestroyView.
 */
package com.alrilia.feature.home.search.channels

import adapters.ChannelsPagingAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentSearchChannelsBinding
import app.ui.hide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.search.SearchViewModel

class SearchChannelsFragment : BaseFragment<ViewBinding>() {

    /**
     * Resolved against the activity, so this fragment shares one SearchViewModel instance with any
     * other code that gets it from the same activity.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SearchViewModel::class.java]
    }
    /**
     * Both adapters report clicks into handleEvent.
     */
    private val channelsAdapter by lazy {
        SearchChannelAdapter(
            this::handleEvent
        )
    }
    private val channelsViewModel by lazy {
        ChannelsPagingAdapter(this::handleEvent)
    }
    /**
     * Kept so that onDestroyView can unregister the exact observer instance that was registered.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            // This is true only during a user drag, and settling or idle states send false.
            val isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
            searchViewModel.filterExpanded(isDragging)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentSearchChannelsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!! as FragmentSearchChannelsBinding).layoutNoResults.setActionButtonClickListener {
            searchViewModel.clearSearch()
            searchViewModel.updateFilterIndexSelection(0)
        }

        // Keeps the list pinned to the top. When rows are inserted while position 0 is the first
        // visible row, the list scrolls back to 0 so new top rows show instead of landing above
        // view. The observer is registered only on channelsAdapter.
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val firstVisiblePosition =
                    ((binding!! as FragmentSearchChannelsBinding).rvChannels.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisiblePosition == FIRST_POSITION) {
                    (binding!! as FragmentSearchChannelsBinding).rvChannels.scrollToPosition(FIRST_POSITION)
                }
            }
        }.also { channelsAdapter.registerAdapterDataObserver(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Load states come only from the paging adapter. The collector is cancelled below
                // STARTED and restarted on return.
                channelsViewModel.loadStateFlow.collectLatest { loadStates ->
                    with(binding!! as FragmentSearchChannelsBinding) {
                        // Empty state only once the source finished loading and nothing more can be appended
                        layoutNoResults.isVisible = loadStates.source.refresh is LoadState.NotLoading &&
                            loadStates.append.endOfPaginationReached &&
                            channelsViewModel.itemCount == 0
                        // The progress bar follows the combined refresh state, while the empty
                        // check above uses the source refresh state.
                        progressBar.isVisible = loadStates.refresh is LoadState.Loading
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collector stays active while the view lifecycle is at least CREATED, so results
            // are applied even while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                searchViewModel.directChannelFlow.collectLatest { result ->
                    if (result == null) return@collectLatest
                    with(binding!! as FragmentSearchChannelsBinding) {
                        when (result) {
                            is SearchChannelsResult.LocalChannel -> {
                                // The adapter is reassigned only when it differs, so repeated
                                // results of the same kind do not reset the RecyclerView.
                                if (rvChannels.adapter != channelsAdapter) rvChannels.adapter =
                                    channelsAdapter
                                // Local results publish no load states, so both indicators are
                                // hidden here directly.
                                layoutNoResults.hide()
                                progressBar.hide()
                                channelsAdapter.submitLocalChannels(result.searchLocalChannel)
                            }
                            is SearchChannelsResult.ChannelElement -> {
                                if (rvChannels.adapter != channelsViewModel) rvChannels.adapter =
                                    channelsViewModel
                                // submitData suspends, and collectLatest cancels it when a newer
                                // result arrives.
                                channelsViewModel.submitData(result.channels)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The observer reads binding, so it must be detached before the view is torn down.
        dataObserver?.let { channelsAdapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before viewModelFactory is first read by the lazy searchViewModel.
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        (binding!! as FragmentSearchChannelsBinding).rvChannels.addOnScrollListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        (binding!! as FragmentSearchChannelsBinding).rvChannels.removeOnScrollListener(scrollListener)
    }

    /**
     * The ?. calls mean a click is dropped when no fragment callback is available.
     */
    private fun handleEvent(event: SearchChannelsEvent) {
        when (event) {
            is SearchChannelsEvent.OnCreateAChannelClick -> {
                fragmentCallback()?.refreshTabs()
            }
            is SearchChannelsEvent.OnChannelClick -> {
                fragmentCallback()?.openChannel(event.channelId)
            }
        }
    }

    internal companion object {
        private const val FIRST_POSITION = 0
    }
}
