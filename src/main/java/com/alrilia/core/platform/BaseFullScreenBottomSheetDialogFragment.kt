/*
 * Makes a bottom sheet dialog fragment cover the whole screen, edge to edge. The theme is fixed to
 * an edge-to-edge bottom sheet style. On every resume, the sheet's container is resized to the
 * screen height including the navigation bar, then expanded. On API 30 and above that height comes
 * from the window bounds; on older versions it is the display height plus the navigation bar
 * inset, or the system navigation bar dimension.
 */
package com.alrilia.core.platform

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

abstract class BaseFullScreenBottomSheetDialogFragment<T : ViewBinding> : BaseBottomSheetDialogFragment<T>() {

    final override fun getTheme(): Int = R.style.AppTheme_BottomSheetDialog_EdgeToEdge

    /**
     * dialog is the BottomSheetDialog built in the base onCreateDialog. The sheet is stretched to the full screen
     * height and expanded so it covers the screen edge to edge.
     */
    final override fun onResume() {
        super.onResume()

        // The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
        // a ClassCastException here.
        val dialog = requireDialog() as BottomSheetDialog

        // design_bottom_sheet is the Material library's sheet container; the cast throws if that
        // view is missing.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val layoutParams = bottomSheet.layoutParams
        // Height is set before expanding so the expanded state spans the full height; it is
        // reapplied on each resume.
        layoutParams.height = getScreenHeightIncludingNavigationBar()
        bottomSheet.layoutParams = layoutParams

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    @Suppress("DEPRECATION")
    private fun getScreenHeightIncludingNavigationBar(): Int {
        // On API 30 and above, the window bounds are returned as they are and no inset is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            return windowMetrics.bounds.height()
        }
        // The navigation bar height found below is added to this value.
        val displayHeight = resources.displayMetrics.heightPixels

        // Calculate navigation bar height
        val navBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().windowManager.currentWindowMetrics.windowInsets
                .getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            val decorView = requireActivity().window.decorView
            if (decorView.rootWindowInsets != null) {
                val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            } else {
                // Fallback for devices without root window insets
                val resourceId = requireActivity().resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // getIdentifier returns 0 when no such resource exists, so the navigation bar adds
                // nothing in that case.
                if (resourceId > 0) {
                    requireActivity().resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }
        }

        // For example, a 2200 pixel display height and a 132 pixel bar give a sheet 2332 pixels
        // tall.
        return displayHeight + navBarHeight
    }
}
