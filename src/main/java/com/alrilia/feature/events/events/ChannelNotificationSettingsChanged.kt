/*
 * Event holding a channel's mobile and desktop setting strings plus muted and reply flags, which
 * apply forwards in one UpdateChannelNotificationSettingsUseCase call.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelNotificationSettingsUseCase
import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelNotificationSettingsChanged(

    val cId: String,

    val mobile: String,

    val desktop: String,

    val muted: Boolean,

    val reply: Boolean,

) : Event() {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        // Arguments are named, so listing them in a different order from the declaration has no
        // effect; reply becomes notifyAboutRepliesInThreads.
        eventParser.updateChannelNotificationSettingsUseCase.invokeIgnoringResult(
            UpdateChannelNotificationSettingsUseCase.Params(
                channelId = cId,
                desktop = desktop,
                mobile = mobile,
                notifyAboutRepliesInThreads = reply,
                muted = muted,
            ),
        )
    }
}
