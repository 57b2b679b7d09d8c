/*
 * Enlarges a ViewPager2's inner touch threshold through reflection, and sets a view's top or
 * bottom padding to the status or navigation bar height. The inset helpers read insets from window
 * metrics on Android R and later. Below that, they use the decor view's root insets, or the system
 * dimension resource when those are not yet available, and fall back to 0.
 */
package app.text.links

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber

fun ViewPager2.setTouchSlop(multiplier: Int) {
    try {
        // Reads the pager's private field "H" as its RecyclerView and that view's int field "H0",
        // which the logs call touch slop; e.g. 8 with multiplier 3 becomes 24.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("H")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("H0")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int

        val updatedTouchSlope = touchSlop * multiplier
        touchSlopField[recyclerView] = updatedTouchSlope

        Timber.d("Touch slop: $touchSlop")
        Timber.d("Updated touch slope: $updatedTouchSlope")

    } catch (e: NoSuchFieldException) {
        // Reached when either field is missing, before any value is written.
        Timber.w("Touch slope could not be changed. Swipe in view pager will not work as desired.")
    }
}

fun ViewGroup.applyNavigationBarPadding(activity: FragmentActivity) {
    val bottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val wm = activity.windowManager
        val metrics = wm.currentWindowMetrics
        val insets = metrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())
        insets.bottom
    } else {
        val view = activity.window.decorView
        val viewRootInsets = view.rootWindowInsets
        if (viewRootInsets != null) {
            // Root insets exist only once the decor view is attached, hence the null check before
            // converting.
            WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets, view)
                .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        } else {
            // getIdentifier returns 0 when the dimension is absent, which gives no padding.
            val resourceId =
                activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        }
    }

    // Replaces only the bottom padding; the other sides keep their values.
    updatePadding(bottom = bottom)
}

fun View.applyStatusBarPadding(activity: FragmentActivity) {
    val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val wm = activity.windowManager
        val metrics = wm.currentWindowMetrics
        val insets = metrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
        insets.top
    } else {
        val view = activity.window.decorView
        val viewRootInsets = view.rootWindowInsets
        if (viewRootInsets != null) {
            WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets, view)
                .getInsets(WindowInsetsCompat.Type.statusBars()).top
        } else {
            val resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
        }
    }

    updatePadding(top = top)
}
