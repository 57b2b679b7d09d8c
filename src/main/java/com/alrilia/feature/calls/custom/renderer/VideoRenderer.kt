/*
 * Records each frame's size and rotation, and reports the size to resolutionListener only when
 * width, height or rotation differ from the last values or a listener was just set. When
 * shouldMirror is on, mirroring follows the rotation. The report runs inline on the main thread;
 * from any other thread it is handed to post.
 */
package com.alrilia.feature.calls.custom.renderer

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import app.video.SizeChangeListener
import videoview.BaseVideoRenderer

class VideoRenderer(
    context: Context,
    attrs: AttributeSet,
) : BaseVideoRenderer(context, attrs) {

    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private var frameReady: Boolean = false
    var shouldMirror = false
    /**
     * Set again by each listener assignment, so the next frame reports even an unchanged size;
     * cleared after reporting.
     */
    private var forceNotify = true
    private var rotation = -1

    var resolutionListener: SizeChangeListener? = null
        set(value) {
            forceNotify = true
            field = value
        }

    override fun onFrameResolutionChanged(
        videoWidth: Int,
        videoHeight: Int,
        rotation: Int,
    ) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        if (frameWidth != videoWidth || frameHeight != videoHeight || this.rotation != rotation || forceNotify) {
            frameWidth = videoWidth
            frameHeight = videoHeight
            this.rotation = rotation
            frameReady = true
            if (shouldMirror) {
                setMirror(rotation != 90)
            }
            Runnable {
                // The stored size changes only when a frame is ready and the rotation is exactly
                // 270; width takes videoHeight and height takes videoWidth.
                if (frameReady && rotation == 270) {
                    frameWidth = videoHeight
                    frameHeight = videoWidth
                }
                // Height goes first: a 640x480 frame at rotation 0 reports (480, 640), while at
                // 270 the swap above makes it (640, 480).
                resolutionListener?.onSizeChanged(frameHeight, frameWidth)
                forceNotify = false
            }.also {
                if (Thread.currentThread() === Looper.getMainLooper().thread) {
                    it.run()
                } else {
                    post(it)
                }
            }
        }
    }
}
