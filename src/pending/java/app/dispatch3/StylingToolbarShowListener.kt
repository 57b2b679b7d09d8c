/*
 * Animation listener that acts only at start: it makes the styling toolbar visible so it can be
 * seen while animating in, and has the toolbar's scroll view focus the collapsed media button.
 */
package app.dispatch3

import android.view.View
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class StylingToolbarShowListener(val toolbar: AztecToolbar) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
        toolbar.stylingToolbar.visibility = View.VISIBLE
        // The collapsed media button is passed as both the child and the focused view.
        toolbar.toolbarScrolView.requestChildFocus(
            toolbar.buttonMediaCollapsed,
            toolbar.buttonMediaCollapsed
        )
    }
}
