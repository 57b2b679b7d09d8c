/*
 * Carries a channel id and a hidden flag. When applied, it passes only those two values, with no
 * workspaceId, to the hidden-status use case through invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelHiddenStatusUseCase
import usecase.invokeIgnoringResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelHiddenChanged(
    @Json(name = "cId") val channelId: String,
    @Json(name = "v") val hidden: Boolean
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateChannelHiddenStatusUseCase.invokeIgnoringResult(
            UpdateChannelHiddenStatusUseCase.Params(
                channelId = channelId,
                isHidden = hidden
            )
        )
    }

}
