/*
 * Shows a bottom sheet of sort options and checks the one passed in its arguments, or NEWEST when
 * none can be read. When the user picks a new option, it stores the matching SearchSort in the
 * parent fragment's SearchViewModel and closes itself. createBinding inflates the layout and
 * builds the binding by hand, and throws if a required view is absent. onAttach runs injection, so
 * the lazy view model, first read in the checked-change listener, is created after it.
 */
package com.alrilia.feature.home.search.filters

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import binding.SearchSortByBinding
import callbacks.getSearchSort
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.search.SearchViewModel
import com.alrilia.feature.home.search.data.SearchSort

/**
 * Bottom sheet for choosing the search sort order. It preselects the order passed in its arguments
 * and stores the order the user picks in the shared search filters.
 */
class SearchSortByBottomSheetFragment :
    BaseBottomSheetDialogFragment<SearchSortByBinding>() {

    /**
     * Scoped to the parent fragment, so the sort stored here reaches the same SearchViewModel the
     * parent observes. Being lazy, it is only built on first use, once the fragment is attached.
     */
    val viewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory)[SearchViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // API 33 and up read the sort through getSearchSort. Older versions use the deprecated
        // getSerializable, where the safe cast turns a value of another type into null. A null
        // from either path becomes NEWEST.
        val sort = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSearchSort()
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("SEARCH_SORT_ARG") as? SearchSort
        } ?: SearchSort.NEWEST

        // Preselection happens before the listener is set below, so checking the initial button
        // neither stores a sort nor dismisses the sheet. MOST_RELEVANT maps to radioMostRecent.
        when (sort) {
            SearchSort.NEWEST -> binding.radioNewest.isChecked = true
            SearchSort.OLDEST -> binding.radioOldest.isChecked = true
            SearchSort.MOST_RELEVANT -> binding.radioMostRecent.isChecked = true
        }
        binding.radioGroupSortBy.setOnCheckedChangeListener { _, checkedId ->
            // An unknown id falls back to NEWEST. The sheet closes once the new sort is stored.
            val checkedSort = when (checkedId) {
                R.id.radioNewest -> SearchSort.NEWEST
                R.id.radioOldest -> SearchSort.OLDEST
                R.id.radioMostRecent -> SearchSort.MOST_RELEVANT
                else -> SearchSort.NEWEST
            }
            viewModel.setSearchSort(checkedSort)
            dismiss()
        }
    }

    /**
     * The root must be a LinearLayout or the cast throws. ivDragHandle and tvSortBy are only
     * checked for presence and are not kept in the binding. missingId is updated just before each
     * lookup, so if, say, radioNewest is absent, the message names radioNewest.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchSortByBinding {
        val view = inflater.inflate(R.layout.fragment_search_sort_by_bottom_sheet, container, false)
        // Looks up every required child view; the first one missing is reported by its resource name
        var missingId = R.id.ivDragHandle
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragHandle) != null) {
            missingId = R.id.radioGroupSortBy
            val radioGroupSortBy: RadioGroup? = ViewBindings.findChildViewById(view, R.id.radioGroupSortBy)
            if (radioGroupSortBy != null) {
                missingId = R.id.radioMostRecent
                val radioMostRecent: RadioButton? = ViewBindings.findChildViewById(view, R.id.radioMostRecent)
                if (radioMostRecent != null) {
                    missingId = R.id.radioNewest
                    val radioNewest: RadioButton? = ViewBindings.findChildViewById(view, R.id.radioNewest)
                    if (radioNewest != null) {
                        missingId = R.id.radioOldest
                        val radioOldest: RadioButton? = ViewBindings.findChildViewById(view, R.id.radioOldest)
                        if (radioOldest != null) {
                            missingId = R.id.tvSortBy
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvSortBy) != null) {
                                return SearchSortByBinding(
                                    view as LinearLayout,
                                    radioGroupSortBy,
                                    radioMostRecent,
                                    radioNewest,
                                    radioOldest
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this@SearchSortByBottomSheetFragment)
    }
}
