/*
 * Makes a bottom sheet dialog open at full height: once the dialog is shown, its sheet view is
 * stretched to MATCH_PARENT and its behavior is set to expanded.
 */
package app.ui.common

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment

class BottomSheetShowListener(
    private val owner: MembersAndMessagesDialogFragment
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws if this listener is attached to a dialog that is not a
        // BottomSheetDialog.
        val d = di as BottomSheetDialog
        // If the dialog has no design_bottom_sheet view, nothing changes.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
