package app.ui.animation

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import k2.p0_2

object ViewAnimations {
    fun removeInsetsListeners(vararg views: View){
        views.forEach { view-> p0_2.p(view,null)}
    }
    fun applyNoOpInsets(layout: ConstraintLayout) {
        // One listener instance is registered through both calls below.
        val noInsetListener = NoOpInsetsListener()
        p0_2.p(layout, noInsetListener)
        p0_2.i_2.u(layout, noInsetListener)

    }
    fun attachTranslationCallbacks(vararg views: View){
        // Each view gets its own callback instance, so each one is translated on its own.
        views.forEach { view->
            p0_2.p(
                view,
                InsetsAnimationCallback(view)
            )
        }
    }
}
