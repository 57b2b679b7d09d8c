package app.editor.image

import android.graphics.drawable.Drawable
import com.alrilia.azteceditor.AztecText
import java.io.File
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifIOException
import request.ImageRequest
import target.LoadTarget
import target.SizeCallback

/**
 * Receives a downloaded file and gives the editor a drawable made from it. The file is first
 * decoded as an animated GifDrawable. If the GIF library rejects it, the target falls back to
 * Drawable.createFromPath. Start and failure events are forwarded unchanged, and the remaining
 * hooks are no-ops.
 */
@Suppress("EmptyFunctionBlock")
class GifFileTarget(
    target: AztecText.ImageCallbacks,
    private val size: Int
) : LoadTarget<File> {

    private val callback = target

    override fun onResourceReady(resource: File?) {
        try {
            // A null resource throws a NullPointerException, which is not a GifIOException, so it
            // escapes the catch.
            callback.onImageLoaded(GifDrawable(resource!!))
        } catch (e: GifIOException) {
            // Not a decodable GIF, fall back to a plain drawable
            callback.onImageLoaded(Drawable.createFromPath(resource!!.path))
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onImageFailed()
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        callback.onImageLoading(placeholder)
    }

    override fun getRequest(): ImageRequest? = null
    /**
     * Same size convention as BitmapTarget: the width is the editor's maximum and the height is
     * Integer.MIN_VALUE.
     */
    override fun getSize(cb: SizeCallback) = cb.onSizeReady(size, Integer.MIN_VALUE)
    override fun removeCallback(cb: SizeCallback) {}
    override fun onDestroy() {}
    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun setRequest(request: ImageRequest?) {}
    override fun onStop() {}
    override fun onStart() {}
}
