/*
 * Makes the channel filter bottom sheet open at full height. When the dialog is shown, it finds
 * the sheet container, stretches it to MATCH_PARENT, gives it the rounded-top background and
 * expands it. The dialog must be a BottomSheetDialog or the cast throws, and the fragment must be
 * attached because requireContext supplies the drawable.
 */
package app.search.callbacks

import androidx.core.content.ContextCompat
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment

class SearchChannelFilterShowListener(private val fragment: SearchChannelFilterBottomSheetFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        // If the container is absent, the sheet keeps its default size and state.
        if (bottomSheet != null) {
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning layoutParams makes the view request a new layout, so the height change
            // takes effect.
            bottomSheet.layoutParams = layoutParams
            bottomSheet.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.dialog_rounded_top_corners)

            // Expanding after the resize skips the collapsed peek state.
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
