/*
 * Adapts a Glide bitmap load to a RemoteImages loader callback. Start and failure events are
 * forwarded, and the finished bitmap is wrapped in a BitmapDrawable that uses resources from the
 * span loader's context. The size is reported at once, and request tracking and lifecycle hooks do
 * nothing.
 */
package com.alrilia.feature.conversation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import app.graphics.BitmapScaler
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import app.images.RemoteImages

class BitmapTarget(
    private val target: RemoteImages.Loader.Callback,
    private val viewRef: EmojiImageTextView.SpanImageLoader,
    private val size: Int,
) : Target<Bitmap> {

    override fun onDestroy() = Unit

    override fun onLoadStarted(placeholder: Drawable?) {
        target.showPlaceholder(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        target.showFailedPlaceholder()
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // When no context is left, the bitmap is dropped and no final drawable is shown.
        val context = viewRef.contextRef.get() ?: return

        if (resource.width < minWidth) {
            val bitmap = BitmapScaler.scaleBitmap(minWidth, resource)
            target.showDrawable(BitmapDrawable(context.resources, bitmap))
        } else {
            // Marking the bitmap as default density lets BitmapDrawable scale it from that
            // baseline to the screen density of the resources.
            resource.density = DisplayMetrics.DENSITY_DEFAULT
            target.showDrawable(BitmapDrawable(context.resources, resource))
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(size, Target.SIZE_ORIGINAL)
    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }

    override fun setRequest(request: Request?) {

    }

    /**
     * No request is kept, so Glide cannot reuse or clear one through this target.
     */
    override fun getRequest(): Request? {
        return null
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    private val minWidth = 0
}
