/*
 * A bottom sheet listing the search filters currently applied, with a clear icon for each filter
 * and a "clear all" action. It builds its binding by hand: it inflates the layout, checks that
 * every expected child exists, and passes the ones it uses to the binding constructor. Clicks
 * write new values into the activity-scoped SearchViewModel. A collector tied to the view
 * lifecycle redraws the rows from each emission of buildFilterList, so the sheet sees its own
 * clears through that flow. Injection in onAttach must run before the lazy viewModel is first
 * read.
 */
package com.alrilia.feature.home.search.filters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import binding.AppliedFiltersBottomSheetBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.home.search.data.SearchFileType
import app.insets.setDebouncedClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import search.DateFilter
import search.dateFilterLabel
import search.fileTypeLabelRes
import app.search.SearchViewModel

/**
 * Shows one row per active filter; the collector in onViewCreated hides the rows of filters that
 * are not set.
 */
class AppliedFiltersBottomSheetFragment : BaseBottomSheetDialogFragment<AppliedFiltersBottomSheetBinding>() {

    /**
     * Lazy because requireActivity() throws until this sheet is attached, and viewModelFactory is
     * injected in onAttach. Scoping to the activity with the injected factory gives the same
     * SearchViewModel instance the search screens use, so each clear here changes the shown
     * search state.
     */
    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SearchViewModel::class.java]
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): AppliedFiltersBottomSheetBinding {
        // Inflated without attaching to the container; the later cast to LinearLayout requires the
        // layout's root to be a LinearLayout, or creation throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.fragment_applied_filters_bottom_sheet, container, false)

        // Looks up a child view that the layout must contain and fails with its resource name otherwise
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose result is discarded are still looked up so that a layout missing them fails
        // here, at creation, rather than silently; only the kept views go into the binding.
        requiredView<View>(R.id.border)
        val clDate = requiredView<ConstraintLayout>(R.id.clDate)
        val clExcludeAppsAndWebhooks = requiredView<ConstraintLayout>(R.id.clExcludeAppsAndWebhooks)
        val clFileType = requiredView<ConstraintLayout>(R.id.clFileType)
        requiredView<ConstraintLayout>(R.id.clFilterBy)
        val clFrom = requiredView<ConstraintLayout>(R.id.clFrom)
        val clIn = requiredView<ConstraintLayout>(R.id.clIn)
        val clMessageHas = requiredView<ConstraintLayout>(R.id.clMessageHas)
        val clOnlyMyChannels = requiredView<ConstraintLayout>(R.id.clOnlyMyChannels)
        val ivClearDate = requiredView<ImageView>(R.id.ivClearDate)
        val ivClearExcludeAppsAndWebhooks = requiredView<ImageView>(R.id.ivClearExcludeAppsAndWebhooks)
        val ivClearFileType = requiredView<ImageView>(R.id.ivClearFileType)
        val ivClearFrom = requiredView<ImageView>(R.id.ivClearFrom)
        val ivClearIn = requiredView<ImageView>(R.id.ivClearIn)
        val ivClearMessageHas = requiredView<ImageView>(R.id.ivClearMessageHas)
        val ivClearOnlyMyChannels = requiredView<ImageView>(R.id.ivClearOnlyMyChannels)
        requiredView<ImageView>(R.id.ivDragHandle)
        val tvClearAll = requiredView<TextView>(R.id.tvClearAll)
        val tvCountApplied = requiredView<TextView>(R.id.tvCountApplied)
        val tvDate = requiredView<TextView>(R.id.tvDate)
        requiredView<TextView>(R.id.tvDateTitle)
        requiredView<TextView>(R.id.tvExcludeAppsAndWebhooksSet)
        requiredView<TextView>(R.id.tvExcludeAppsAndWebhooksTitle)
        val tvFileType = requiredView<TextView>(R.id.tvFileType)
        requiredView<TextView>(R.id.tvFileTypeTitle)
        requiredView<TextView>(R.id.tvFilterBy)
        val tvFrom = requiredView<TextView>(R.id.tvFrom)
        requiredView<TextView>(R.id.tvFromTitle)
        val tvIn = requiredView<TextView>(R.id.tvIn)
        requiredView<TextView>(R.id.tvInTitle)
        requiredView<TextView>(R.id.tvLink)
        requiredView<TextView>(R.id.tvMessageHasTitle)
        requiredView<TextView>(R.id.tvOnlyMyChannelsSet)
        requiredView<TextView>(R.id.tvOnlyMyChannelsTitle)

        // Arguments are positional and many share a type, so swapping two ConstraintLayouts or two
        // ImageViews would still compile but wire the wrong row or clear icon.
        return AppliedFiltersBottomSheetBinding(
            view as LinearLayout,
            clDate,
            clExcludeAppsAndWebhooks,
            clFileType,
            clFrom,
            clIn,
            clMessageHas,
            clOnlyMyChannels,
            ivClearDate,
            ivClearExcludeAppsAndWebhooks,
            ivClearFileType,
            ivClearFrom,
            ivClearIn,
            ivClearMessageHas,
            ivClearOnlyMyChannels,
            tvClearAll,
            tvCountApplied,
            tvDate,
            tvFileType,
            tvFrom,
            tvIn
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Clear all resets the view model first, then drops the filter screens pushed under
            // the named back stack, then navigates up so the sheet itself closes.
            tvClearAll.setDebouncedClickListener {
                viewModel.clearAllFilters()
                parentFragmentManager.clearBackStack(SearchFilterChipsFragment.MAIN_SEARCH_FILTERS_UI_BACKSTACK_NAME)
                findNavController().navigateUp()
            }
            // Each icon resets one filter to its unset value (null, false or DEFAULT), which the
            // collector below counts as inactive. The row disappears only when the next list
            // arrives, not from this click.
            ivClearFrom.setDebouncedClickListener { viewModel.setFromFilter(null) }
            ivClearIn.setDebouncedClickListener { viewModel.resetInFilter() }
            ivClearOnlyMyChannels.setDebouncedClickListener { viewModel.setOnlyMyChannelsFilter(false) }
            ivClearExcludeAppsAndWebhooks.setDebouncedClickListener { viewModel.setExcludeAppsAndWebhooksFilter(false) }
            ivClearDate.setDebouncedClickListener { viewModel.setDateFilter(DateFilter.DEFAULT) }
            ivClearMessageHas.setDebouncedClickListener { viewModel.setMinLinkCount(null) }
            ivClearFileType.setDebouncedClickListener { viewModel.setFileTypeFilter(null) }

            viewLifecycleOwner.lifecycleScope.launch {
                // STARTED stops collection while the view is stopped and restarts it on return;
                // using viewLifecycleOwner ties this to the view, not the fragment, so no update
                // touches a destroyed view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // The block never suspends, so each list is applied in full before the next
                    // one is handled.
                    viewModel.buildFilterList.collectLatest { list ->
                        if (list.totalFilterCount == 0) dismiss()
                        tvCountApplied.text = getString(R.string.search_filter_count_applied, list.totalFilterCount)
                        // Example: from-filter entries named "A" and "B" show the row with the
                        // text "A, B", which is joinToString's default separator.
                        clFrom.isVisible = list.fromFilter.isNotEmpty()
                        tvFrom.text = list.fromFilter.joinToString(transform = { it.name })
                        clIn.isVisible = list.inFilter.isNotEmpty()
                        tvIn.text = list.inFilter.joinToString(transform = { it.name })
                        clOnlyMyChannels.isVisible = list.onlyMyChannels
                        clExcludeAppsAndWebhooks.isVisible = list.excludeAppsAndWebhooks
                        val afterTs = list.afterTs
                        val beforeTs = list.beforeTs
                        // The date row shows when either bound is set, for example only afterTs
                        // with beforeTs null.
                        clDate.isVisible = afterTs != null || beforeTs != null
                        tvDate.text = list.filterDate.dateFilterLabel(requireContext(), afterTs, beforeTs, workspaceTimezone)
                        // A null count is treated as 0, so the row is hidden for null or 0 and
                        // shown for 1 or more.
                        clMessageHas.isVisible = (list.minLinkCount ?: 0) > 0
                        // ALL_TYPES means no file-type filter, so the row is hidden then. Its
                        // label is still set, so the text is already correct when the row shows.
                        clFileType.isVisible = list.fileType != SearchFileType.ALL_TYPES
                        tvFileType.text = getString(list.fileType.fileTypeLabelRes)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Supplies viewModelFactory, which the lazy viewModel needs; this runs after
        // super.onAttach and before any code in onViewCreated reads viewModel.
        component.inject(this)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
