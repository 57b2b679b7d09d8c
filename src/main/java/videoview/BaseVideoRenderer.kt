package videoview

import android.content.Context
import android.util.AttributeSet
import livekit.org.webrtc.SurfaceViewRenderer

/**
 * A video view that remembers whether it was set up for drawing. [eglRenderer] and [imageHolder]
 * give the renderer itself, whose release() and clearImage() free its drawing surface.
 */
open class BaseVideoRenderer(context: Context, attrs: AttributeSet?) : SurfaceViewRenderer(context, attrs) {
    var initialized = false
    var hasBeenInitialized = false
    var rendering = false
    var isWebRtc = false

    val eglRenderer: SurfaceViewRenderer get() = this
    val imageHolder: SurfaceViewRenderer get() = this
}
