package com.alrilia.feature.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BottomSheetSortByBinding
import app.ui.hide
import app.ui.show
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.activity.launchers.SortOrder as SearchSortOrder

class SortByBottomSheetDialogFragment : BaseBottomSheetDialogFragment<BottomSheetSortByBinding>() {

  /**
   * Defaults to a no-op, so clicks select nothing until the caller assigns it.
   */
  var onSortOrderSelected: (SearchSortOrder) -> Unit = {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.run {
      // Without arguments or the flag, the dialog shows the search options and hides newest and
      // oldest.
      val fromFiles = arguments?.getBoolean("extra_from_files", false) ?: false
      when {
         fromFiles -> {
          textViewMostRecent.hide()
         }
        else -> {
          textViewNewest.hide()
          textViewOldest.hide()
        }
      }

      // The cast throws if extra_search_order is absent, so callers must always pass it.
      when(arguments?.get("extra_search_order") as SearchSortOrder) {
        SearchSortOrder.MOST_RELEVANT -> imageViewCheckMostRelevant.show()
        SearchSortOrder.MOST_RECENT -> imageViewCheckMostRecent.show()
        SearchSortOrder.NEWEST -> imageViewCheckNewest.show()
        SearchSortOrder.OLDEST -> imageViewCheckOldest.show()
      }


      textViewMostRecent.setOnClickListener {
        onSortOrderSelected(SearchSortOrder.MOST_RECENT)
        // Allows state loss so a click arriving after state is saved does not throw.
        dismissAllowingStateLoss()
      }
      textViewMostRelevant.setOnClickListener {
        onSortOrderSelected(SearchSortOrder.MOST_RELEVANT)
        dismissAllowingStateLoss()
      }
      textViewNewest.setOnClickListener {
        onSortOrderSelected(SearchSortOrder.NEWEST)
        dismissAllowingStateLoss()
      }
      textViewOldest.setOnClickListener {
        onSortOrderSelected(SearchSortOrder.OLDEST)
        dismissAllowingStateLoss()
      }
    }
  }

  override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
  ) = BottomSheetSortByBinding.inflate(inflater, container, false)
}
