/*
 * Emits an event that opens notification settings for the loaded channel by its id and name, and
 * does nothing before the channel loads.
 */
package com.alrilia.feature.channel.details

fun onNotificationsClick(viewModel: ChannelDetailsViewModel) {
    val channelWithPermissions = viewModel.channelWithPermissions.value ?: return
    viewModel.loadingState.value =
        ChannelDetailsViewModel.Event.OpenNotifications(
            channelId = channelWithPermissions.channelId,
            channelName = channelWithPermissions.channelName,
        )
}
