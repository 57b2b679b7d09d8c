package app.editor.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.calls.scope.scaleBitmap
import com.alrilia.azteceditor.AztecText
import request.ImageRequest
import target.LoadTarget
import target.SizeCallback

/**
 * Adapts a LoadTarget of Bitmap to the editor's image callbacks. Load start, success and failure
 * are forwarded to the AztecText callbacks, while request and lifecycle hooks do nothing. The size
 * reported to the loader is the target width, with Integer.MIN_VALUE as the height.
 */
@Suppress("EmptyFunctionBlock")
class BitmapTarget(
    target: AztecText.ImageCallbacks,
    private val context: Context,
    private val targetSize: Int
) : LoadTarget<Bitmap> {
    private val callback = target
    private val minWidth = 0

    override fun onResourceReady(resource: Bitmap?) {
        // A null resource throws here rather than reaching onImageFailed.
        resource!!.let {
            if (it.width < minWidth) {
                val bitmap = minWidth.scaleBitmap(it)
                callback.onImageLoaded(BitmapDrawable(context.resources, bitmap))
            } else {
                // Sets density to 160 on the loaded bitmap itself, so the drawable scales it by
                // screen density; for example, a 100 px wide bitmap on a 320 dpi screen gets an
                // intrinsic width of 200 px.
                callback.onImageLoaded(BitmapDrawable(context.resources, it.apply { density = 160 }))
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onImageFailed()
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        callback.onImageLoading(placeholder)
    }

    override fun getRequest(): ImageRequest? = null
    override fun onLoadCleared(placeholder: Drawable?) {}
    /**
     * The width is targetSize, and the height is given as Integer.MIN_VALUE instead of a measured
     * value.
     */
    override fun getSize(cb: SizeCallback) = cb.onSizeReady(targetSize, Integer.MIN_VALUE)
    override fun onDestroy() {}
    override fun setRequest(request: ImageRequest?) {}
    override fun onStop() {}
    override fun removeCallback(cb: SizeCallback) {}
    override fun onStart() {}
}
