/*
 * Turns a file downloaded by Glide into a drawable for a RemoteImages loader callback, first as an
 * animated GIF and otherwise as a plain image. Start and failure events are forwarded, the size is
 * reported at once, and request tracking and lifecycle hooks do nothing.
 */
package com.alrilia.feature.conversation

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import app.images.RemoteImages
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifIOException
import java.io.File

class GifFileTarget(private val target: RemoteImages.Loader.Callback, private val sizePx: Int) : Target<File> {

    override fun onDestroy() {

    }

    override fun onLoadStarted(placeholder: Drawable?) {
        target.showPlaceholder(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        target.showFailedPlaceholder()
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // Files that are not GIFs are decoded as plain drawables
        try {
            target.showDrawable(GifDrawable(resource))
        } catch (e: GifIOException) {
            // createFromPath returns null when the file cannot be decoded this way either, so the
            // callback may get null.
            target.showDrawable(Drawable.createFromPath(resource.path))
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun getSize(cb: SizeReadyCallback) {
        // Width is sizePx and height is Target.SIZE_ORIGINAL, reported synchronously, so
        // removeCallback has no pending callback to drop.
        cb.onSizeReady(sizePx, Target.SIZE_ORIGINAL)
    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }

    override fun setRequest(request: Request?) {

    }

    override fun getRequest(): Request? {
        return null
    }

    override fun onStart() {

    }

    override fun onStop() {

    }
}
