/*
 * Bottom sheet that lets the user pick the channels and people behind the "in" search filter or
 * the "from" filter, depending on a boolean argument. On view creation it copies the applied
 * filter into the search manager's editable channelItems list. It then streams search results into
 * the RecyclerView adapter and mapped results into the header SearchChannelView. Taps in the list
 * and events from the header all rewrite that one list, Apply hands it back to the view model, and
 * onDestroyView empties it. Injection in onAttach has to happen before the lazily built view model
 * is first read.
 */
package com.alrilia.feature.home.search.filters

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.search.callbacks.SearchChannelAdapter
import app.search.callbacks.SearchChannelFilterShowListener
import ui.SafeClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.custom_views.SearchChannelView
import com.alrilia.databinding.FragmentSearchChannelFilterBottomSheetBinding
import search.UserFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.search.SearchManager
import app.search.SearchViewModel

/**
 * Listens to the header view's events through onEvent; the same fragment also backs the dialog's
 * show listener.
 */
class SearchChannelFilterBottomSheetFragment : BaseBottomSheetDialogFragment<ViewBinding>(),
    SearchChannelView.SearchChannelListener {

    companion object {
        /**
         * Serves both as the position tested for "scrolled to the top" and as the scroll target.
         */
        private const val ZERO_INDEX = 0
    }

    /**
     * Scoped to the activity with the injected factory, so this sheet shares search state with the
     * search screens; it is lazy so viewModelFactory is read only after onAttach has injected it.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SearchViewModel::class.java]
    }

    private val adapter by lazy {
        // A tapped row not yet in the list is appended unselected; a row already there has its
        // selection flipped. For example, with [A selected], tapping B gives [A selected, B
        // unselected], and tapping A then gives [A unselected, B unselected].
        SearchChannelAdapter { item, _ ->
            viewModel.searchManager.channelItems.update { items ->
                if (items.none { it.id == item.id }) items + SearchManager.setSelection(item, false)
                else items.map { if (it.id == item.id) SearchManager.setSelection(it, !it.selected) else it }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the sheet with an empty query.
        viewModel.onQueryReceived("")
        // requireArguments throws if the sheet was opened without arguments; a missing key reads
        // as false, which selects "from" mode.
        val showAll = requireArguments().getBoolean("SHOW_ALL_CHANNELS_ARG")
        with(viewModel.searchManager) {
            // Seeds the editable list with the filter already applied, so earlier choices appear
            // when the sheet opens.
            updateChannelItems(
                if (showAll) viewModel.buildFilterList.value.inFilter
                else viewModel.buildFilterList.value.fromFilter
            )
            // The cast holds because createBinding only ever returns this binding type.
            with(binding!! as FragmentSearchChannelFilterBottomSheetBinding) {
                ivClose.setOnClickListener(SafeClick.Listener {
                    dialog?.dismiss()
                })
                tvFilterBy.text =
                    getString(if (showAll) R.string.search_in_title else R.string.search_from_title)
                tvApply.setOnClickListener(SafeClick.Listener {
                    setFilterListToSearch(
                        showAll
                    )
                })
                searchChannelView.setSearchChannelViewListener(this@SearchChannelFilterBottomSheetFragment)
                rvChannel.adapter = adapter
                rvChannel.itemAnimator = null
                // Keeps the list at the top when new items arrive while it is already scrolled to the top
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        val linearLayoutManager =
                            (binding!! as FragmentSearchChannelFilterBottomSheetBinding).rvChannel.layoutManager as LinearLayoutManager
                        // When the user has scrolled down, the first row is not fully visible, so
                        // their position is kept and no scroll happens.
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == ZERO_INDEX) {
                            (binding!! as FragmentSearchChannelFilterBottomSheetBinding).rvChannel.scrollToPosition(ZERO_INDEX)
                        }
                    }
                })
                // "In" mode searches all channels, while "from" mode searches the user results.
                val searchChannelsFlow = if (showAll) allChannelsSearchResult else userSearchResult
                // repeatOnLifecycle stops collecting below STARTED and resumes on return;
                // collectLatest drops an unfinished handler when a newer value arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        searchChannelsFlow.collectLatest {
                            adapter.setItems(it)
                        }
                    }
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.resultsMapper.collectLatest {
                            viewModel.onQueryReceived("")
                            // Apply stays enabled with no mapped results while a filter is already
                            // applied, so an emptied list can still be applied to clear it. For
                            // example, if inFilter holds 2 items and the user removes both, Apply
                            // stays enabled and applying stores an empty filter.
                            tvApply.isEnabled =
                                it.isNotEmpty() || if (showAll) viewModel.buildFilterList.value.inFilter.isNotEmpty()
                                else viewModel.buildFilterList.value.fromFilter.isNotEmpty()
                            searchChannelView.setItems(it)
                        }
                    }
                }
            }
        }
    }

    override fun onEvent(searchChannelOptions: SearchChannelView.SearchChannelEvent) {
        when (searchChannelOptions) {
            is SearchChannelView.SearchChannelEvent.SearchChannelTextChange -> {
                viewModel.onQueryReceived(searchChannelOptions.query)
            }
            is SearchChannelView.SearchChannelEvent.ChannelSelected -> {
                // Unlike an adapter tap, an id that is not in the list leaves the list unchanged
                // instead of appending it.
                val id = searchChannelOptions.item.id
                viewModel.searchManager.channelItems.update { items ->
                    items.map { if (it.id == id) SearchManager.setSelection(it, !it.selected) else it }
                }
            }
            is SearchChannelView.SearchChannelEvent.DeselectAllChannels -> {
                viewModel.searchManager.channelItems.update { items ->
                    items.map { SearchManager.setSelection(it, false) }
                }
            }
            is SearchChannelView.SearchChannelEvent.RemoveSelectedChannels -> {
                val channelItems = viewModel.searchManager.channelItems
                // Removes the selected items if there are any, otherwise transforms the whole list
                // so that the last item is selected, and the next delete removes it
                if (channelItems.value.find { it.selected } != null) {
                    channelItems.update { items -> items.filterNot { it.selected } }
                    return
                }
                // On an empty list lastIndex is -1, so no index matches and nothing changes.
                channelItems.update { items -> items.mapIndexed { i, item -> if (i == items.lastIndex) SearchManager.setSelection(item, true) else item } }
            }
        }
    }

    /**
     * Applies the chosen items as the "in" filter ([showAll]) or the "from" filter (people only),
     * then closes the sheet.
     */
    private fun setFilterListToSearch(showAll: Boolean) {
        // Selection flags are cleared before storing, so the applied filters carry no selection
        // state.
        val chosen = viewModel.searchManager.channelItems.value.map { SearchManager.setSelection(it, false) }
        // The "from" filter keeps only UserFilter entries, and any other kind of item is dropped
        // here.
        if (showAll) viewModel.setInFilter(chosen) else viewModel.setFromFilter(chosen.filterIsInstance<UserFilter>())
        dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialog_Modal).apply {
            // The listener gets the fragment itself, so it can reach the sheet once the dialog is
            // shown.
            setOnShowListener(SearchChannelFilterShowListener(this@SearchChannelFilterBottomSheetFragment))
        }

    /**
     * Looks up each required child in a fixed order. missingId is advanced just before each
     * lookup, so the exception names the first view that is absent. For example, if border exists
     * but ivClose does not, the error reports ivClose. border and ivDragHandle are only checked
     * for presence and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_search_channel_filter_bottom_sheet, parent, false)
        // Tracks the id of the first required child view that could not be found
        var missingId = R.id.border
        if (ViewBindings.findChildViewById<View>(view, R.id.border) != null) {
            missingId = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<View>(view, R.id.ivClose) as ImageView?
            if (ivClose != null) {
                missingId = R.id.ivDragHandle
                if (ViewBindings.findChildViewById<View>(view, R.id.ivDragHandle) as ImageView? != null) {
                    missingId = R.id.rvChannel
                    val rvChannel = ViewBindings.findChildViewById<View>(view, R.id.rvChannel) as RecyclerView?
                    if (rvChannel != null) {
                        missingId = R.id.searchChannelView
                        val searchChannelView = ViewBindings.findChildViewById<View>(view, R.id.searchChannelView) as SearchChannelView?
                        if (searchChannelView != null) {
                            missingId = R.id.tvApply
                            val tvApply = ViewBindings.findChildViewById<View>(view, R.id.tvApply) as TextView?
                            if (tvApply != null) {
                                missingId = R.id.tvFilterBy
                                val tvFilterBy = ViewBindings.findChildViewById<View>(view, R.id.tvFilterBy) as TextView?
                                if (tvFilterBy != null) {
                                    return FragmentSearchChannelFilterBottomSheetBinding(
                                        view as ConstraintLayout,
                                        ivClose,
                                        rvChannel,
                                        searchChannelView,
                                        tvApply,
                                        tvFilterBy
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * component.inject runs after super.onAttach and before any view callback, so viewModelFactory
     * is set by the time onViewCreated first reads viewModel.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is scoped to the activity and outlives this view, so the channel
        // items are cleared here; otherwise the next sheet would start with this sheet's list and
        // selections.
        viewModel.searchManager.updateChannelItems(emptyList())
    }
}
