package app.editor.image

import activity.HostActivity
import android.content.Context
import com.bumptech.glide.Glide
import com.alrilia.azteceditor.AztecText
import html.EditorHtml
import java.lang.ref.WeakReference
import model.Headers
import model.HeadersUrl
import util.LoadExecutors

/**
 * Starts an image load for the editor, choosing GifFileTarget or BitmapTarget by isGif, and
 * records each target so cancel can hand it back to Glide. The Context is held weakly. If it has
 * been collected, loadImage starts nothing and never calls the callback, and cancel only empties
 * the sets. The callback must actually be an AztecText.ImageCallbacks, or the cast throws
 * ClassCastException.
 */
@Suppress("EmptyFunctionBlock")
class GlideImageLoader(context: Context) : EditorHtml.ImageLoader {
    /**
     * A weak reference keeps this loader from holding the editor's Context alive.
     */
    private val contextRef = WeakReference<Context>(context)
    private var gifTargets = mutableSetOf<GifFileTarget>()
    private var bitmapTargets = mutableSetOf<BitmapTarget>()

    override fun loadImage(
        url: String,
        callback: EditorHtml.ImageLoader.Callbacks,
        maxWidth: Int,
        isGif: Boolean
    ) {
        if (isGif) {
            contextRef.get()?.let { context ->
                val target = GifFileTarget(callback as AztecText.ImageCallbacks, maxWidth)
                gifTargets.add(target)
                // The url is wrapped with an empty header set, so no extra request headers are
                // added.
                val builder = Glide.b(context)
                    .c(context)
                    .c()
                    .G(HeadersUrl(url, Headers.Builder().build()))
                builder.D(target, null, builder, LoadExecutors.defaultExecutor)
            }
        } else {
            contextRef.get()?.let { context ->
                val target = BitmapTarget(callback as AztecText.ImageCallbacks, context, maxWidth)
                bitmapTargets.add(target)
                val builder = Glide.b(context)
                    .c(context)
                    .b()
                    .G(HeadersUrl(url, Headers.Builder().build()))
                builder.D(target, null, builder, LoadExecutors.defaultExecutor)
            }
        }
    }

    override fun cancel() {
        contextRef.get()?.let { ctx ->
            val context = if (ctx is HostActivity && ctx.isDestroyed) {
                ctx.applicationContext
            } else {
                ctx
            }
            bitmapTargets.forEach { t ->
                Glide
                    .e(context)
                    .h(t)
            }
            gifTargets.forEach { t ->
                Glide
                    .e(context)
                    .h(t)
            }
        }
        // The sets are replaced even when the context is gone, so in that case the recorded
        // targets are dropped without being passed to Glide.
        gifTargets = mutableSetOf()
        bitmapTargets = mutableSetOf()
    }
}
