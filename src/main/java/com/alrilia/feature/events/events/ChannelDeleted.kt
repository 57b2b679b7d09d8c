/*
 * Names a channel by id. When applied, it runs the use case that deletes all of that channel's
 * data, passing the event's workspaceId alongside, through invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import app.channels.DeleteAllChannelDataUseCase
import usecase.invokeIgnoringResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ChannelDeleted(
    @Json(name = "cId")
    val channelId: String
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.deleteAllChannelDataUseCase.invokeIgnoringResult(
            DeleteAllChannelDataUseCase.Param(
                workspaceId = workspaceId,
                channelId = channelId
            )
        )
    }

    override fun toString(): String = "ChannelDeleted(cId=$channelId)"
}
