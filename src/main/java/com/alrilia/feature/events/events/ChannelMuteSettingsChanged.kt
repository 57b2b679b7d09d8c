/*
 * Event holding a channel id and a muted flag, which apply hands to the mute-status use case as
 * UpdateChannelMuteStatusUseCase.Params through invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelMuteStatusUseCase
import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelMuteSettingsChanged(

    val cId: String,

    val muted: Boolean,

) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateChannelMuteSettingsUseCase.invokeIgnoringResult(
            UpdateChannelMuteStatusUseCase.Params(channelId = cId, isMuted = muted),
        )
    }
}
