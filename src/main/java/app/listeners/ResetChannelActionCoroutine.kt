/*
 * Clears the view model's current action state by setting it to null.
 */
package app.listeners

import com.alrilia.feature.channel.details.ChannelDetailsViewModel

class ResetChannelActionCoroutine(
    private val viewModel: ChannelDetailsViewModel
) {

    suspend fun run() {
        viewModel.mutableActionState.value = null
    }

}
