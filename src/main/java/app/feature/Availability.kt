/*
 * Declares a single read-only flag reporting whether something is enabled.
 */
package app.feature

import android.annotation.SuppressLint

@SuppressLint("NewApi")
interface Availability {
    val isEnabled: Boolean
}
