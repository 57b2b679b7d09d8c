/*
 * Shows the progress bar after 500 ms, unless the job is cancelled first.
 */
package feature.search.listeners

import android.view.View
import kotlinx.coroutines.delay

suspend fun runVideoShowProgress(holder: VideoPreviewViewHolder) {
    delay(500)
    holder.binding.progressBar.visibility = View.VISIBLE
}
