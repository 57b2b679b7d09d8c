/*
 * Waits 150 ms, then shows the preview image and overlay above the player; cancelling during the
 * delay skips this.
 */
package feature.search.listeners

import android.view.View
import kotlinx.coroutines.delay

suspend fun runVideoStoppedState(holder: VideoPreviewViewHolder) {
    delay(150)
    with(holder.binding) {
        imageViewPreview.visibility = View.VISIBLE
        transparentOverlay.visibility = View.VISIBLE
    }
}
