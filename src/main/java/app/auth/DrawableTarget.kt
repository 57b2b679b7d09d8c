/*
 * Hands a drawable loaded by Glide to a callback, so callers without an ImageView can use it;
 * clearing the load never calls it.
 */
package app.auth

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget(
    private val callback: (Drawable?) -> Unit
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
