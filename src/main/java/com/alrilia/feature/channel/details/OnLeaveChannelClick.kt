/*
 * Asks the details screen to confirm leaving the channel, choosing the public or private
 * confirmation text from the loaded channel's type.
 */
package com.alrilia.feature.channel.details

import app.channel.update.ChannelType
import com.alrilia.R

fun onLeaveChannelClick(viewModel: ChannelDetailsViewModel) {
    // Does nothing until channel data has loaded.
    val channelWithPermissions = viewModel.channelWithPermissions.value ?: return
    val leaveConfirmationMessageRes =
        if (channelWithPermissions.type == ChannelType.Public) {
            R.string.channel_details_leave_public_channel_confirmation_message
        } else {
            R.string.channel_details_leave_private_channel_confirmation_message
        }
    viewModel.loadingState.value =
        ChannelDetailsViewModel.Event.LeaveChannelConfirmation(leaveConfirmationMessageRes)
}
