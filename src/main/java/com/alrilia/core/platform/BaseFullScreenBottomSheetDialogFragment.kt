package com.alrilia.core.platform

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import n5.a_2
import y0.g1_2

abstract class BaseFullScreenBottomSheetDialogFragment<T : a_2> : BaseBottomSheetDialogFragment<T>() {

    final override fun W0(): Int = R.style.AppTheme_BottomSheetDialog_EdgeToEdge

    /**
     * V0 is the BottomSheetDialog built in the base X0. The sheet is stretched to the full screen
     * height and expanded so it covers the screen edge to edge.
     */
    final override fun D0() {
        super.D0()

        val dialog = V0 as BottomSheetDialog

        // The cast assumes the Material sheet container is a FrameLayout.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)

        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = getScreenHeightIncludingNavigationBar()
        bottomSheet.layoutParams = layoutParams

        // 3 is the expanded state
        behavior.L(3)
    }

    @Suppress("DEPRECATION")
    private fun getScreenHeightIncludingNavigationBar(): Int {
        // On API 30 and above the window bounds already include system bars, so the height is
        // returned directly.
        if (Build.VERSION.SDK_INT >= 30) {
            val windowMetrics = J0().windowManager.currentWindowMetrics
            return windowMetrics.bounds.height()
        }
        val displayHeight = d0().displayMetrics.heightPixels

        // Calculate navigation bar height
        val navBarHeight = if (Build.VERSION.SDK_INT >= 30) {
            J0().windowManager.currentWindowMetrics.windowInsets
                .getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            val decorView = J0().window.decorView
            // rootWindowInsets is null before the view is attached, so the height then comes from
            // the system dimension.
            if (decorView.rootWindowInsets != null) {
                val insets = g1_2.h(decorView, decorView.rootWindowInsets)
                // 2 selects the navigation bar insets
                insets.a(2).d
            } else {
                // Fallback for devices without root window insets
                val resourceId = J0().resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the dimension is absent, so no bar height is added.
                if (resourceId > 0) {
                    J0().resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }
        }

        // Example: a 2200 px display with a 132 px navigation bar gives 2332.
        return displayHeight + navBarHeight
    }
}
