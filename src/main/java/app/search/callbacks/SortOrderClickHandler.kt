/*
 * Opens the sort-by bottom sheet for message results, seeded with the given order and flagged as
 * not coming from files. When the user picks an order, the fragment receives both the order the
 * sheet opened with and the new selection.
 */
package app.search.callbacks

import androidx.core.os.bundleOf
import app.activity.launchers.SortOrder
import com.alrilia.feature.search.SortByBottomSheetDialogFragment
import com.alrilia.feature.search.results.messages.MessagesResultFragment

internal class SortOrderClickHandler(private val fragment: MessagesResultFragment) : Function1<SortOrder, Unit> {
    override fun invoke(order: SortOrder) {
        val sortByBottomSheetDialogFragment = SortByBottomSheetDialogFragment().apply {
            arguments = bundleOf(
                "extra_search_order" to order,
                "extra_from_files" to false
            )
            onSortOrderSelected = { selected -> fragment.onSortOrderSelected(order, selected) }
        }

        sortByBottomSheetDialogFragment.show(fragment.parentFragmentManager, "order_dialog")
    }
}
