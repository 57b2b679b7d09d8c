package drawables

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/** Readies drawables loaded for emoji spans before they are shown. */
object DrawableHelper {
    /** Starts an animated drawable (a GIF) that is not running yet, so it plays once shown. */
    fun prepareDrawable(drawable: Drawable?) {
        if (drawable is Animatable && !drawable.isRunning) {
            drawable.start()
        }
    }
}
