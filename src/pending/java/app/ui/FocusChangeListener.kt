/*
 * Handles focus changes for two kinds of target chosen by switchingKind. Kind 0 recomputes an
 * InputHolder's icon visibility on every focus change, whether focus is gained or lost. Any other
 * kind treats the target as a GifsFragment and, on gaining focus, flags search to be focused on
 * start and expands the bottom sheet that hosts it.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment

public class FocusChangeListener(val switchingKind: Int, val switchingTarget: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (switchingKind) {
            0 -> {
                val holder = switchingTarget as InputHolder
                // hasFocus is not read here; visibility comes only from shouldShowIcon.
                holder.updateIconVisibility(holder.shouldShowIcon())
            }
            else -> {
                val fragment = switchingTarget as GifsFragment
                if (hasFocus) {
                    fragment.focusSearchOnStart = true
                    // Expand the hosting bottom sheet when the field gains focus.
                    val parent = fragment.parentFragment
                    if (parent is BottomSheetDialogFragment) {
                        // The cast throws if the parent's dialog is null or is not a
                        // BottomSheetDialog.
                        val dialog = parent.dialog as BottomSheetDialog
                        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
