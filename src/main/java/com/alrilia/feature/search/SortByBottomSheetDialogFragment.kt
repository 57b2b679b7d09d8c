/*
 * Bottom sheet for choosing a search sort order. The fragment arguments decide which options
 * appear and which one is checked. Tapping an option reports it through onSortOrderSelected and
 * dismisses the sheet.
 */
package com.alrilia.feature.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BottomSheetSortByBinding
import app.ui.hide
import app.ui.show
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.activity.launchers.SortOrder

class SortByBottomSheetDialogFragment : BaseBottomSheetDialogFragment<BottomSheetSortByBinding>() {

  /**
   * Starts as a no-op, so the host must assign it before a tap, or the choice is dropped.
   */
  var onSortOrderSelected: (SortOrder) -> Unit = {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.run {
      // With extra_from_files set to true, the sheet offers Newest and Oldest but not Most Recent.
      // Absent or false arguments hide Newest and Oldest instead.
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

      // Expects a SortOrder under extra_search_order. Only the current order's check mark is
      // shown; for example, NEWEST shows imageViewCheckNewest.
      when(arguments?.get("extra_search_order") as SortOrder) {
        SortOrder.MOST_RELEVANT -> imageViewCheckMostRelevant.show()
        SortOrder.MOST_RECENT -> imageViewCheckMostRecent.show()
        SortOrder.NEWEST -> imageViewCheckNewest.show()
        SortOrder.OLDEST -> imageViewCheckOldest.show()
      }


      textViewMostRecent.setOnClickListener {
        onSortOrderSelected(SortOrder.MOST_RECENT)
        // Allowing state loss lets the dismiss go through even after the host has saved its state.
        dismissAllowingStateLoss()
      }
      textViewMostRelevant.setOnClickListener {
        onSortOrderSelected(SortOrder.MOST_RELEVANT)
        dismissAllowingStateLoss()
      }
      textViewNewest.setOnClickListener {
        onSortOrderSelected(SortOrder.NEWEST)
        dismissAllowingStateLoss()
      }
      textViewOldest.setOnClickListener {
        onSortOrderSelected(SortOrder.OLDEST)
        dismissAllowingStateLoss()
      }
    }
  }

  override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
  ) = BottomSheetSortByBinding.inflate(inflater, container, false)
}
