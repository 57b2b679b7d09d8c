/*
 * Cancels each draw of the view while the splash condition holds; once it is false, removes itself
 * and lets that frame draw.
 */
package splash

import android.view.View
import android.view.ViewTreeObserver

class SplashPreDrawListener(private val owner: SplashScreen, private val view: View) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        return if (owner.condition.shouldKeepOnScreen()) {
            false
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            true
        }
    }
}
