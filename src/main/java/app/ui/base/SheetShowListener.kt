/*
 * Styles a bottom sheet dialog once it is shown: tab 0 gets a rounded-top background, while any
 * other tab makes the sheet fill its parent's height and open fully expanded.
 */
package app.ui.base

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment

public class SheetShowListener(
  public val fragment: BaseBottomSheetDialogFragment<*>,
  public val initialTab: Int
) : DialogInterface.OnShowListener {
  public override fun onShow(dialog: DialogInterface) {
    val initialTab = initialTab
    if(initialTab == 0) {
      val bottomSheetDialog = dialog as BottomSheetDialog
      val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
      val context = fragment.getContext()
      // Styling is skipped if the fragment is detached or the sheet view is missing.
      if(context != null && bottomSheet != null) {
        val background = ContextCompat.getDrawable(context,
            R.drawable.dialog_rounded_top_corners)
        bottomSheet.setBackground(background)
      }
    } else {
      // This cast throws ClassCastException unless the fragment is a
      // MembersAndMessagesDialogFragment, so nonzero tabs suit only that fragment.
      fragment as MembersAndMessagesDialogFragment
      val dialog = dialog as BottomSheetDialog
      val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
      if(bottomSheet != null) {
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.getLayoutParams()
        // A MATCH_PARENT height together with STATE_EXPANDED opens the sheet at full parent height
        // instead of its peek height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.setLayoutParams(layoutParams)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      }
    }
  }
}
