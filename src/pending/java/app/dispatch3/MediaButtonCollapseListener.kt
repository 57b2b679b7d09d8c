/*
 * Animation listener that acts only when the animation ends: it shows the collapsed media button,
 * hides the expanded one, unchecks the collapsed button and sends it an accessibility focus event.
 */
package app.dispatch3

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class MediaButtonCollapseListener(
    val toolbar: AztecToolbar
) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        toolbar.buttonMediaCollapsed.visibility = View.VISIBLE
        toolbar.buttonMediaExpanded.visibility = View.GONE
        // The focus event lets accessibility services announce the button that just became
        // visible.
        toolbar.buttonMediaCollapsed
            .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        toolbar.buttonMediaCollapsed.isChecked = false
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
