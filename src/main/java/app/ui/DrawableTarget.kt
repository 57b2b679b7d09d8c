/*
 * Glide target that passes each loaded drawable to a callback and does nothing when the load is
 * cleared, so the callback alone decides what to do with it.
 */
package app.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class DrawableTarget(
    private val callback: (Drawable) -> Unit,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        /* no-op */
    }
}
