/*
 * Drives the toolbar expansion. When the animation starts, it shows the expanded layout, focuses
 * the collapsed media button in the scroll view and starts the layout's translate-in animation.
 * When it ends, it shows the collapsed ellipsis button and hides the expanded one.
 */
package app.dispatch3

import android.view.View
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class ToolbarExpandListener(val toolbar: AztecToolbar) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        toolbar.buttonEllipsisCollapsed.visibility = View.VISIBLE
        toolbar.buttonEllipsisExpanded.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
        // The layout is made visible before its translate-in starts, so the animation can be seen.
        toolbar.layoutExpanded.visibility = View.VISIBLE
        // The collapsed media button is passed as both the child and the focused view of the
        // scroll view.
        toolbar.toolbarScrolView.requestChildFocus(
            toolbar.buttonMediaCollapsed, toolbar.buttonMediaCollapsed
        )
        toolbar.layoutExpanded.startAnimation(toolbar.layoutExpandedTranslateInEnd)
    }
}
