/*
 * Callback that starts the archive toggle in the view model's scope on the main dispatcher and
 * returns without waiting for it to finish.
 */
package com.alrilia.feature.channel.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ToggleArchiveAction(
    private val fragment: ChannelDetailsFragment,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.toggleChannelArchiveCoroutine() }
    }
}
