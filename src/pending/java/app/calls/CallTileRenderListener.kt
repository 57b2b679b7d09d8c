/*
 * Sizes a call tile to the video it shows and hides the tile's overlay and avatar shortly after
 * the first frame is drawn. When the track's keepRatio is set, size changes pass the real video
 * dimensions; otherwise they pass a fixed 1:1 ratio.
 */
package app.calls

import android.view.View
import app.video.VideoRendererListener
import call.model.CallTrack
import com.alrilia.feature.calls.custom.CallTileView

class CallTileRenderListener(
    private val layoutState: CallTrack,
    private val tile: CallTileView
) : VideoRendererListener {

    override fun onVideoSizeChanged(width: Int, height: Int) {
        if (layoutState.keepRatio) {
            CallTileView.updateAspectRatio(
                videoRenderRootLayout = tile,
                videoWidth = width,
                videoHeight = height
            )
        } else {
            // Passing 1 by 1 forces a square ratio whatever the stream size, so a 1280x720 video
            // still gets a 1:1 tile.
            CallTileView.updateAspectRatio(
                videoRenderRootLayout = tile,
                videoWidth = 1,
                videoHeight = 1
            )
        }
    }

    override fun onFirstFrameRendered() {
        // Hides the overlay 400 ms after the first frame; the runnable is posted to the tile
        // itself, so it runs on the tile's thread.
        tile.postDelayed(HideOverlayRunnable(tile), 400)
    }

    private class HideOverlayRunnable(
        private val view: CallTileView
    ) : Runnable {
        override fun run() {
            view.binding.rendererOverlay.visibility = View.GONE
            view.binding.ivAvatar.visibility = View.GONE
        }
    }
}
