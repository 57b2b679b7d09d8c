package app.auth

import android.content.res.Resources

/**
 * Converts this many dp to px with the system display density (no context needed).
 */
fun Int.systemDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
