/*
 * Callbacks for a video renderer's size changes and its first rendered frame.
 */
package app.video

interface VideoRendererListener {
	fun onVideoSizeChanged(width: Int, height: Int)
	fun onFirstFrameRendered()
}
