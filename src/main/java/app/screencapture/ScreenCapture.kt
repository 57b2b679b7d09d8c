package app.screencapture

import android.media.projection.MediaProjection

/** The screen capture's callbacks. */
class ScreenCapture {

    /** Handed to the screen capturer; the projection's stop needs no action of its own. */
    class ScreenCaptureCallback : MediaProjection.Callback()
}
