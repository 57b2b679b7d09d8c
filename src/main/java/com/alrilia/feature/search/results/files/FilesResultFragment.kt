/*
 * Shows paged file search results from the SearchViewModel and switches between the list and an
 * empty state. onViewCreated sets up the adapter's sort and file click callbacks, then collects
 * fileResults while the view is started. Each emitted state goes to renderState, which sets
 * visibility, pushes the total count and sort order into the adapter, and then submits the paging
 * data. Tapping a file opens a preview through an activity result launcher; a RESULT_OK result is
 * passed on to the host activity, which then finishes. The sort dialog sends a changed order back
 * to the view model.
 */
package com.alrilia.feature.search.results.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.activity.launchers.SortOrder
import app.channels.createFilePreviewIntent
import app.search.SearchFileItem
import app.search.SearchViewModel
import androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation
import app.ui.binding.EmptyListBinding
import app.ui.hide
import app.ui.show
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.platform.EmptyListStateView
import com.alrilia.feature.search.SortByBottomSheetDialogFragment
import fileresults.FileResultsAdapter
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.app.Activity

class FilesResultFragment : BaseFragment<ViewBinding>() {

    /**
     * The view model is scoped to the activity, so every fragment in the same activity that asks
     * for it this way gets the same instance.
     */
    private val viewModel by activityViewModels<SearchViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_files_result, container, false)
        // As in ResultsFragment, id names the first missing view in the exception message.
        var id = R.id.layout_no_results
        val layoutNoResults = ViewBindings.findChildViewById<EmptyListStateView>(view, R.id.layout_no_results)
        if (layoutNoResults != null) {
            id = R.id.recycler_view_file_results
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_file_results)
            if (recyclerView != null) {
                return EmptyListBinding(view as ConstraintLayout, recyclerView, layoutNoResults)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding as EmptyListBinding
        binding.list.layoutManager = LinearLayoutManager(requireActivity())
        val adapter = FileResultsAdapter().apply {
            onSortOrderClick = { order: SortOrder -> showSortByDialog(order) }
            onFileClick = { file: SearchFileItem -> viewFile(file) }
        }
        binding.list.adapter = adapter
        val searchViewModel = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns.
            // collectLatest cancels a renderState call that is still running once a newer state
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.fileResults.collectLatest {
                    renderState(it)
                }
            }
        }
        // The empty state's button starts a new search and then leaves this screen by popping the
        // back stack.
        binding.emptyState.setActionButtonClickListener {
            viewModel.startNewSearch()
            findNavController().popBackStack()
        }
    }

    private suspend fun renderState(state: SearchViewModel.FilesWithTotalCount) {
        val binding = binding as EmptyListBinding
        (binding.list.adapter as? FileResultsAdapter)?.let { adapter ->
            val totalResultsCount = state.totalMessages
            // DEFAULT_INDEX serves as a zero count here: a total of 0 hides the list and shows the
            // empty state, and a total of 5 does the reverse.
            if (totalResultsCount == DEFAULT_INDEX) {
                binding.list.hide()
                binding.emptyState.show()
            } else {
                binding.list.show()
                binding.emptyState.hide()
            }
            val order = state.order
            adapter.totalCount = totalResultsCount
            adapter.order = order
            // Refresh the first item so it shows the new count and order
            if (adapter.itemCount > DEFAULT_INDEX) {
                adapter.notifyItemChanged(DEFAULT_INDEX)
            }
            // submitData suspends while this paging data is in use, which is why renderState is a
            // suspend function; a new emission cancels it through collectLatest.
            adapter.submitData(state.pagingData)
        }
    }

    /**
     * The launcher is created when the fragment is built, because registerForActivityResult must
     * be called before the fragment is created.
     */
    private val downloadLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result -> if (result.resultCode == Activity.RESULT_OK) activity?.run { setResult(Activity.RESULT_OK, result.data); finish() } }
    )

    private fun viewFile(file: SearchFileItem) {
        val intent = createFilePreviewIntent(requireContext(), file.id)
        // The preview is launched with a scene transition animation built from the host activity.
        downloadLauncher.launch(intent, makeSceneTransitionAnimation(requireActivity()))
    }

    private fun showSortByDialog(order: SortOrder) {
        val sortByFileDialogFragment = SortByBottomSheetDialogFragment()
        sortByFileDialogFragment.arguments = bundleOf(
            "extra_search_order" to order,
            "extra_from_files" to true,
        )
        // Choosing the order that is already active does nothing; only a different order reaches
        // setFilesOrder.
        sortByFileDialogFragment.onSortOrderSelected = { if (it != order) viewModel.setFilesOrder(it) }
        sortByFileDialogFragment.show(parentFragmentManager, "order_dialog")
    }

    private companion object {
        /**
         * The same constant is used both as a zero total count and as the adapter's first
         * position.
         */
        const val DEFAULT_INDEX = 0
    }
}
