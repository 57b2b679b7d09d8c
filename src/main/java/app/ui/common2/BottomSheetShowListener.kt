/*
 * When a bottom sheet dialog is shown, finds its sheet container and sets its background to the
 * rounded-top-corners drawable, loaded through the owning fragment's context. If there is no
 * container, nothing changes.
 */
package app.ui.common2

import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment

class BottomSheetShowListener(private val bottomSheet: BaseBottomSheetDialogFragment<*>) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            ?.let {
                it.background = ContextCompat.getDrawable(
                    bottomSheet.requireContext(),
                    R.drawable.dialog_rounded_top_corners
                )
            }
    }
}
