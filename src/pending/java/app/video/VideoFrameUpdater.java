/*
 * A Runnable that applies a captured frame size to a VideoRenderer and reports it. When the
 * renderer's frameReady flag is set and rotation is 270, the stored width and height replace the
 * renderer's frame size. The listener, if any, then gets the size with height first, and
 * forceNotify is reset to false.
 */
package app.video;

import com.alrilia.feature.calls.custom.renderer.VideoRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFrameUpdater implements Runnable {
    public final VideoRenderer renderer;
    public final int rotation;
    public final int width;
    public final int height;

    public VideoFrameUpdater(VideoRenderer videoRenderer, int rotation, int width, int height) {
        this.renderer = videoRenderer;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultIndex = VideoRenderer.DEFAULT_INDEX;
        VideoRenderer videoRenderer = this.renderer;
        Intrinsics.checkNotNullParameter(videoRenderer, "this$0");
        // Any other rotation, or frameReady being false, keeps the renderer's current size, which
        // is still reported below.
        if (videoRenderer.frameReady && this.rotation == 270) {
            videoRenderer.frameWidth = this.width;
            videoRenderer.frameHeight = this.height;
        }
        SizeChangeListener sizeChangeListener = videoRenderer.resolutionListener;
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(videoRenderer.frameHeight, videoRenderer.frameWidth);
        }
        videoRenderer.forceNotify = false;
    }
}
