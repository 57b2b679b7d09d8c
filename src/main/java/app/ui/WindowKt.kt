/*
 * Sets the activity window's soft input mode, and does nothing if there is no window.
 */
package app.ui

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.applySoftInputMode(softInputMode: Int) {
    window?.setSoftInputMode(softInputMode)
}
