/*
 * Opens the channel creator's member profile, and does nothing if the channel, creator or member
 * id is null.
 */
package com.alrilia.feature.channel.details

fun onDisplayUserProfileClick(viewModel: ChannelDetailsViewModel) {
    val memberId = viewModel.channelWithPermissions.value?.creator?.memberId ?: return
    viewModel.loadingState.value = ChannelDetailsViewModel.Event2.DisplayUserProfile(memberId)
}
