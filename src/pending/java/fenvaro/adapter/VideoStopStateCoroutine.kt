/*
 * After a 150 ms delay, shows the preview image and overlay unless cancelled first.
 */
package fenvaro.adapter

import android.view.View
import kotlinx.coroutines.delay

suspend fun VideoStopStateCoroutine(
    viewHolder: VideoPreviewViewHolder
){
    delay(150)
    viewHolder.binding.imageViewPreview.visibility = View.VISIBLE
    viewHolder.binding.transparentOverlay.visibility = View.VISIBLE
}
