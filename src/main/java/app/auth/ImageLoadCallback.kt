/*
 * Adapts a Glide request listener to two plain callbacks, one run when the drawable is ready and
 * one when loading fails. Both methods return false, so Glide still delivers the result or error
 * to the target as usual.
 */
package app.auth

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadCallback(
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailure()
        return false
    }
}
