/*
 * Attaches a FullscreenInsetsListener, which receives this observer, to the activity's decor view
 * while the fragment's view lifecycle runs, and removes it in j.
 */
package app.text.links

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FullscreenObserver(
    fragment: Fragment,
    val onFullscreenChanged: (isFullscreen: Boolean) -> Unit
) : DefaultLifecycleObserver {
    var isAttached = false
    var wasApplied = false

    /**
     * The fragment must be attached to a FragmentActivity, or this cast throws during
     * construction.
     */
    val activity = fragment.context as FragmentActivity

    init {
        // viewLifecycleOwner throws when the fragment has no view, so construct this only after
        // the view exists.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    // Stops listening for window insets
    override fun j(owner: LifecycleOwner) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, null)
    }

    // Starts listening for window insets on the activity's decor view
    override fun c(owner: LifecycleOwner) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView, FullscreenInsetsListener(this))
    }
}
