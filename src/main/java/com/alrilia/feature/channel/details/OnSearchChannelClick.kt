/*
 * Emits a search event carrying the view model's current conversation item.
 */
package com.alrilia.feature.channel.details

fun onSearchChannelClick(viewModel: ChannelDetailsViewModel) {
    viewModel.loadingState.value =
        ChannelDetailsViewModel.Event.SearchChannel(viewModel.conversationItem.value)
}
