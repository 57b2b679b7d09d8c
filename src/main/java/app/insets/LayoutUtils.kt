/*
 * Sizing helpers for views: measuring a TextView's natural width, widening a ViewPager2's drag
 * threshold through reflection, and padding a view by the status or navigation bar height. The
 * inset helpers read the height from window metrics on API 30 and up. Below that they use the
 * decor view's root insets, or the platform dimension resource when no insets are attached yet.
 * Each inset helper replaces one padding side and keeps the other three.
 */
package app.insets

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import androidx.core.view.WindowInsetsCompat
import timber.log.Timber

internal object LayoutUtils {
    fun TextView.measureWidth(): Int {
        // Passing UNSPECIFIED for both specs measures the text with no size limit, so
        // measuredWidth is its natural width.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return measuredWidth
    }

    fun ViewPager2.scaleTouchSlop(scaleCoeff: Int) {
        try {
            // Reads the RecyclerView inside ViewPager2 and its touch slop field by name, and if
            // either name is absent only a warning is logged.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(this) as RecyclerView
            val touchSlopField: Field =
                RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // Multiplies the slop so a swipe must travel farther before paging starts, e.g. slop 8
            // with coefficient 3 becomes 24.
            val updatedTouchSlop = touchSlop * scaleCoeff
            touchSlopField.set(recyclerView, updatedTouchSlop)
            Timber.d("Touch slop: $touchSlop")
            Timber.d("Updated touch slope: $updatedTouchSlop")
        } catch (ignore: NoSuchFieldException) {
            Timber.w("Touch slope could not be changed. Swipe in view pager will not work as desired.")
        }
    }

    fun View.applyStatusBarPadding(activity: FragmentActivity) {
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
            insets.top
        }
        else {
            val decorView = activity.window.decorView
            // rootWindowInsets is null while the decor view is not attached, so the dimension
            // resource serves as fallback.
            if (decorView.rootWindowInsets != null) {
                WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView).getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            else {
                // getIdentifier returns 0 when the dimension is missing, which leaves the padding
                // at 0.
                val resId = activity.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
            }
        }
        // Only the top padding changes, and a repeated call replaces it rather than adding to it.
        setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
    }

    /**
     * Mirrors the status bar helper using the navigation bar's bottom inset and resource.
     */
    fun ViewGroup.applyNavigationBarPadding(activity: FragmentActivity) {
        val navigationBarHeight =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsets(
                    WindowInsets.Type.navigationBars())
                insets.bottom
            }
            else {
                val decorView = activity.window.decorView
                if (decorView.rootWindowInsets != null) {
                    WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView).getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                }
                else {
                    val resId = activity.resources
                        .getIdentifier("navigation_bar_height", "dimen", "android")
                    if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
                }
            }

        setPadding(paddingLeft, paddingTop, paddingRight, navigationBarHeight)
    }

}
