/*
 * Shows paged file search results from an activity-scoped SearchViewModel in a RecyclerView, with
 * a no-results panel and a progress bar. Results reach the list from the view model's resultsFlow
 * into the adapter, and the adapter's load states drive which panel is visible. Dependencies are
 * injected in onAttach before any lazy property is read. The adapter gets its data observer when
 * the view is created and loses it when the view is destroyed. The scroll listener is active only
 * between onStart and onStop.
 */
package com.alrilia.feature.home.search.files

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.search.SearchViewModel
import com.alrilia.core.platform.BaseFragment
import search.files.ui.SearchFilesAdapter
import app.binding.FragmentSearchFilesBinding
import app.channels.createFilePreviewIntent
import app.workspace.ActiveWorkspaceStore
import javax.inject.Inject

class SearchFilesFragment : BaseFragment<FragmentSearchFilesBinding>() {
    @Inject
    lateinit var activeWorkspaceStore: ActiveWorkspaceStore

    /**
     * Scoped to the activity, so every fragment using requireActivity() with this factory gets the
     * same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SearchViewModel::class.java]
    }

    /**
     * Lazy, so it is built only after onAttach has injected activeWorkspaceStore.
     */
    private val filesAdapter by lazy {
        SearchFilesAdapter(
            workspaceTimezone = activeWorkspaceStore,
            onFilterClick = { viewModel.editEvents.tryEmit(it) },
            onFileClick = { id -> activityLauncher.launch(createFilePreviewIntent(requireContext(), id)) }
        )
    }

    /**
     * Registered as the fragment is constructed, because registration has to happen before the
     * fragment is created; the returned result is ignored.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only an insert at the very top, such as a fresh first page, scrolls back to the top;
            // appends further down keep the position.
            if (positionStart == DEFAULT_INDEX) {
                binding.rvSearchFiles.scrollToPosition(0)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Reports true only while the user is actively dragging; settling or idle both report
            // false.
            viewModel.filterExpanded(newState == RecyclerView.SCROLL_STATE_DRAGGING)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSearchFilesBinding {
        return FragmentSearchFilesBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the first use of activeWorkspaceStore or viewModelFactory.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.layoutNoResults.setActionButtonClickListener { viewModel.clearSearchQuery() }
        binding.rvSearchFiles.itemAnimator = null
        filesAdapter.registerAdapterDataObserver(dataObserver)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // No results means the source refresh has finished, paging has ended, and exactly
                // one item is left, for example itemCount 1 after a refresh that returned nothing.
                filesAdapter.loadStateFlow.collectLatest { loadStates ->
                    val noResults =
                        loadStates.source.refresh is LoadState.NotLoading &&
                        loadStates.append.endOfPaginationReached &&
                        filesAdapter.itemCount == 1
                    binding.layoutNoResults.isVisible = noResults
                    // Uses the combined refresh state, while the no-results check reads only the
                    // source refresh.
                    binding.progressBar.isVisible = loadStates.refresh is LoadState.Loading
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects while the view is at least CREATED, so new results still reach the adapter
            // while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultsFlow.collectLatest {
                    // Null emissions are skipped, and the adapter is attached only once the first
                    // data arrives.
                    it?.let {
                        binding.rvSearchFiles.adapter = filesAdapter
                        // submitData suspends, so collectLatest cancels it when newer data comes
                        // in.
                        filesAdapter.submitData(it)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.rvSearchFiles.addOnScrollListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        binding.rvSearchFiles.removeOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Unregisters before super, while the adapter and the view still match the observer's
        // lifetime.
        filesAdapter.unregisterAdapterDataObserver(dataObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
