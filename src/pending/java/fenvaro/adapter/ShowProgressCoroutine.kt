/*
 * After a 500 ms delay, shows the holder's progress bar unless cancelled first.
 */
package fenvaro.adapter

import android.view.View
import kotlinx.coroutines.delay

suspend fun ShowProgressCoroutine(
    viewHolder: VideoPreviewViewHolder
){
    delay(500)
    viewHolder.binding.progressBar.visibility = View.VISIBLE
}
