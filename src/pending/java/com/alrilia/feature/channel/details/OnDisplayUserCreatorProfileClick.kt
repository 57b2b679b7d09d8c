/*
 * Emits a profile event for the channel's creator, and does nothing when the channel data or the
 * creator id is absent.
 */
package com.alrilia.feature.channel.details

fun onDisplayUserCreatorProfileClick(viewModel: ChannelDetailsViewModel) {
    val channelWithPermissions = viewModel.channelWithPermissions.value ?: return
    val creatorId = channelWithPermissions.creatorId ?: return
    viewModel.loadingState.value = ChannelDetailsViewModel.Event2.DisplayUserProfile(creatorId)
}
