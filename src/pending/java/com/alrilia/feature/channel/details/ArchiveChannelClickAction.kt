/*
 * Reacts to the archive control: an archived channel is toggled straight away on an IO coroutine,
 * while an unarchived one first gets a confirmation event.
 */
package com.alrilia.feature.channel.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArchiveChannelClickAction(private val viewModel: ChannelDetailsViewModel) {

    suspend operator fun invoke() {
        val channel = viewModel.channelWithPermissions.value ?: return
        if (channel.isArchived) {
            // Launched in viewModelScope, so invoke returns before the toggle finishes.
            viewModel.viewModelScope.launch(Dispatchers.IO) { toggleChannelArchive(viewModel) }
        } else {
            viewModel.loadingState.value = ChannelDetailsViewModel.Event.ArchiveChannelConfirmation
        }
    }
}
