/*
 * Carries a channel id and an archived flag from a realtime event. When applied, it passes them
 * together with the event's inherited workspaceId to the archive-status use case, through
 * invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelArchiveStatusUseCase
import usecase.invokeIgnoringResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChannelArchivedChanged(
    @Json(name = "cId") val channelId: String,
    @Json(name = "v") val archived: Boolean
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateChannelArchiveStatusUseCase.invokeIgnoringResult(
            UpdateChannelArchiveStatusUseCase.Params(
                channelId = channelId,
                workspaceId = workspaceId,
                isArchived = archived
            )
        )
    }

}
