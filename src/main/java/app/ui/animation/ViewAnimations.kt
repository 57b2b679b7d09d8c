/*
 * Helpers that attach or detach window-inset animation handling on views.
 */
package app.ui.animation

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.view.ViewCompat

object ViewAnimations {
    fun removeInsetsListeners(vararg views: View){
        // Passing null removes any animation callback previously installed on the view.
        views.forEach { view-> ViewCompat.setWindowInsetsAnimationCallback(view, null)}
    }
    fun applyNoOpInsets(layout: ConstraintLayout) {
        val noInsetListener = NoOpInsetsListener()
        // The same NoOpInsetsListener object serves as both the animation callback and the
        // apply-insets listener.
        ViewCompat.setWindowInsetsAnimationCallback(layout, noInsetListener)
        ViewCompat.setOnApplyWindowInsetsListener(layout, noInsetListener)

    }
    /**
     * Each view gets its own InsetsAnimationCallback with the default no-op end action.
     */
    fun attachTranslationCallbacks(vararg views: View){
        views.forEach { view->
            ViewCompat.setWindowInsetsAnimationCallback(
                view,
                InsetsAnimationCallback(view)
            )
        }
    }
}
