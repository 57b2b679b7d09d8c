/*
 * When its bottom-sheet dialog is shown, makes the sheet fill its parent's height, gives it a
 * rounded-top background from the fragment's context and opens it fully expanded. The cast means
 * the dialog must be a BottomSheetDialog, and if no design_bottom_sheet view is found, nothing is
 * changed.
 */
package app.search.callbacks

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment

class MoreFiltersShowListener(val fragment: MoreFiltersBottomSheetFragment): DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(
            R.id.design_bottom_sheet
        )
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the params back is what makes the view pick up the new height.
            sheet.layoutParams = layoutParams
            sheet.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.dialog_rounded_top_corners)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
