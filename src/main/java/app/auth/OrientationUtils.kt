/*
 * Forces portrait orientation, setting requestedOrientation only when it differs, so an unchanged
 * request is not reissued.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity

@SuppressLint("SourceLockedOrientationActivity")
fun FragmentActivity.lockPortrait() {
    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
