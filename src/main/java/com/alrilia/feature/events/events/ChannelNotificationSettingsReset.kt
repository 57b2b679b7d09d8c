/*
 * Event with the same fields as ChannelNotificationSettingsChanged: a channel id, mobile and
 * desktop strings, and muted and reply flags.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelNotificationSettingsUseCase
import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelNotificationSettingsReset(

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
        // Uses the same use case and Params mapping as the changed event, so a reset is applied
        // just like a settings change carrying these values.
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
