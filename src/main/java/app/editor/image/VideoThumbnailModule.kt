/*
 * Registers a Glide loader that turns any String model into an InputStream of JPEG bytes taken
 * from a video frame. Glide asks the factory for a loader, and the loader wraps the string in a
 * fetcher keyed by that string. The fetcher opens the source with MediaMetadataRetriever, takes a
 * frame, compresses it and hands a stream to the callback. A volatile flag set by cancel is
 * checked between these steps, and the produced stream is kept in a field so cleanup can close it
 * after Glide has read it.
 */
package app.editor.image

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.signature.ObjectKey

class VideoThumbnailModule: AppGlideModule() {

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // append places this loader after any String-to-InputStream loaders already registered,
        // and it then takes any string model that reaches it.
        registry.append(
            String::class.java, InputStream::class.java,
            VideoThumbnailLoader.VideoThumbnailLoaderFactory(context)
        )
    }

    class VideoThumbnailLoader(private val context: Context) : ModelLoader<String, InputStream> {

        override fun buildLoadData(
            model: String,
            width: Int,
            height: Int,
            options: Options
        ): ModelLoader.LoadData<InputStream> {
            return ModelLoader.LoadData<InputStream>(
                ObjectKey(model),
                VideoThumbnailFetcher(context, model)
            )
        }

        override fun handles(model: String): Boolean {
            // No filtering by scheme or extension happens here; the fetcher decides at load time
            // how to open the string.
            return true
        }

        class VideoThumbnailLoaderFactory(private val context: Context) : ModelLoaderFactory<String, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
                return VideoThumbnailLoader(context)
            }

            override fun teardown() {
                // Do nothing
            }
        }

        class VideoThumbnailFetcher(
            private val context: Context,
            private val source: String
        ) : DataFetcher<InputStream> {
            /**
             * Written by cancel and read by loadData, which may run on different threads, so the
             * write must be visible without locking.
             */
            @Volatile
            private var cancelled = false
            /**
             * Kept after loadData so cleanup can close the stream handed to the callback.
             */
            private var stream: ByteArrayInputStream? = null

            override fun loadData(
                priority: Priority,
                callback: DataFetcher.DataCallback<in InputStream>
            ) {
                val metadataRetriever = MediaMetadataRetriever()
                try {
                    val uri = Uri.parse(source)
                    val scheme = uri?.scheme
                    val isWebUrl = scheme != null && scheme.startsWith("http", true)
                    if (isWebUrl) {
                        // The empty map means no request headers are sent.
                        metadataRetriever.setDataSource(source, emptyMap())
                    } else {
                        metadataRetriever.setDataSource(context, uri)
                    }
                    // On cancel the method returns without calling the callback; the finally block
                    // still releases the retriever.
                    if (cancelled) {
                        return
                    }
                    // No frame is reported to the callback as a failure.
                    val frame = metadataRetriever.getFrameAtTime()
                        ?: run { callback.onLoadFailed(IOException("No frame retrieved")); return }
                    if (cancelled) {
                        return
                    }
                    // Frames are re-encoded as JPEG at quality 90 and copied into a byte array, so
                    // the stream holds the whole image in memory.
                    val bytes = ByteArrayOutputStream().use { outputStream ->
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                        outputStream.toByteArray()
                    }
                    if (cancelled) {
                        return
                    }
                    stream = ByteArrayInputStream(bytes)
                    callback.onDataReady(stream)
                } finally {
                    // Runs on every exit, including the early cancel returns; exceptions from
                    // setDataSource or compress are not caught here and leave loadData after the
                    // release.
                    metadataRetriever.release()
                }
            }

            override fun cleanup() {
                try {
                    stream?.close()
                } catch (_: IOException) {
                    // Ignore
                }
            }

            override fun cancel() {
                cancelled = true
            }

            override fun getDataClass(): Class<InputStream> {
                return InputStream::class.java
            }

            override fun getDataSource(): DataSource {
                // REMOTE is reported for every source, local URI or web URL alike, and Glide uses
                // this value in its caching decisions.
                return DataSource.REMOTE
            }
        }
    }
}
