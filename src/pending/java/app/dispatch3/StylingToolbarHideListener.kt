/*
 * Animation listener that hides the styling toolbar once its animation finishes; start and repeat
 * events are ignored.
 */
package app.dispatch3

import android.view.View
import android.view.animation.Animation
import com.alrilia.azteceditor.toolbar.AztecToolbar

internal class StylingToolbarHideListener(val toolbar: AztecToolbar) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // The styling toolbar stays visible until the end, so it can be seen while it animates
        // out.
        toolbar.stylingToolbar.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
