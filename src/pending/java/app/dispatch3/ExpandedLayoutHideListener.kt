/*
 * Animation listener that hides the toolbar's expanded layout once the animation finishes; start
 * and repeat events are ignored.
 */
package app.dispatch3

import android.view.View
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class ExpandedLayoutHideListener(val toolbar: AztecToolbar) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // The layout stays visible until the end, so it can be seen while it animates out.
        toolbar.layoutExpanded.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
