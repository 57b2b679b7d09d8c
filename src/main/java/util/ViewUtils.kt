package util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.lockPortrait as lockPortraitOrientation
import app.auth.showToast as showFragmentToast

/** True while the screen is in portrait orientation. */
val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/** Keeps the activity in portrait orientation. */
fun FragmentActivity.lockPortrait() = lockPortraitOrientation()

/** Shows a short toast from [fragment], unless its view is gone. */
fun showToast(@StringRes resId: Int, fragment: Fragment) = fragment.showFragmentToast(resId)

/** This many density-independent pixels in pixels of the screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
