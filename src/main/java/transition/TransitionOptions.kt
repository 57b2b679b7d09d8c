package transition

import android.app.Activity
import androidx.core.app.ActivityOptionsCompat

/** The activity options that screens pass when they open a preview with a transition. */
object TransitionOptions {
    fun fromActivity(activity: Activity): ActivityOptionsCompat =
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
}
