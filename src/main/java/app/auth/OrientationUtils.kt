package app.auth

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import v1.r_2

@SuppressLint("SourceLockedOrientationActivity")
fun r_2.lockPortrait() {
    // Assigns only when the value differs, avoiding a redundant orientation request.
    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
