/*
 * Keeps an activity's first frames from drawing until a condition turns false, and resolves splash
 * theme attributes before switching the activity to its post-splash theme.
 */
package splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.alrilia.R

open class SplashScreen(private val activity: Activity) {

    /**
     * The default returns false, so a listener lets drawing through on its first pre-draw.
     */
    var condition: SplashCondition = SplashCondition { false }

    open fun setCondition(condition: SplashCondition) {
        this.condition = condition
        val content = activity.findViewById<View>(android.R.id.content)!!
        // Each call adds another listener; all of them read owner.condition when they run, so
        // earlier ones also follow the newest condition.
        content.viewTreeObserver.addOnPreDrawListener(SplashPreDrawListener(this, content))
    }

    open fun showSplashScreen() {
        val outValue = TypedValue()
        val theme: Resources.Theme = activity.theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, outValue, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, outValue, true)) {
            theme.getDrawable(outValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, outValue, true)
        applyPostSplashTheme(theme, outValue)
    }

    fun applyPostSplashTheme(theme: Resources.Theme, outValue: TypedValue) {
        // A resource id of 0 names no resource, and the activity's theme is then left as it is.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, outValue, true) && outValue.resourceId != 0) {
            activity.setTheme(outValue.resourceId)
        }
    }
}
