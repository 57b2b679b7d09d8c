/*
 * Drives the toolbar collapse. When the animation starts, it resets toolbar state and starts the
 * expanded layout's translate-out animation. When it ends, it hides the collapsed ellipsis button
 * and shows the expanded one.
 */
package app.dispatch3

import android.view.View
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class ToolbarCollapseListener(val toolbar: AztecToolbar) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        toolbar.buttonEllipsisCollapsed.visibility = View.GONE
        toolbar.buttonEllipsisExpanded.visibility = View.VISIBLE
    }

    override fun onAnimationStart(animation: Animation) {
        toolbar.resetState()
        // Starting the layout's animation here makes it run alongside this one, not after it.
        toolbar.layoutExpanded.startAnimation(toolbar.layoutExpandedTranslateOutStart)
    }
}
