package app.auth

import android.graphics.drawable.Drawable
import k7.c_2

/**
 * Passes each delivered drawable to callback; placeholder calls are ignored.
 */
class DrawableTarget(
    private val callback: (Drawable?) -> Unit
) : c_2<Drawable>() {

    override fun e(resource: Drawable) {
        callback(resource)
    }

    override fun m(placeholder: Drawable?) {}
}
