/*
 * Mirror of the media collapse listener: it resets toolbar state when the animation starts. When
 * the animation ends, it shows the expanded media button in place of the collapsed one, checks it
 * and sends it an accessibility focus event.
 */
package app.dispatch3

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class MediaButtonExpandListener(
    val toolbar: AztecToolbar
) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        toolbar.buttonMediaCollapsed.visibility = View.GONE
        toolbar.buttonMediaExpanded.visibility = View.VISIBLE
        toolbar.buttonMediaExpanded.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        toolbar.buttonMediaExpanded.isChecked = true
    }

    override fun onAnimationStart(animation: Animation) {
        // The state reset runs at the start, before the button swap that waits for the animation's
        // end.
        toolbar.resetState()
    }
}
