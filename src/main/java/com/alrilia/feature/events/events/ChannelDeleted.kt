package com.alrilia.feature.events.events

import app.channels.DeleteAllChannelDataUseCase
import app.usecase.UseCase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ChannelDeleted(
    @Json(name = "cId")
    val channelId: String
) : Event() {
    /**
     * Hands the workspace and channel ids to deleteAllChannelDataUseCase and discards its result.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        UseCase.invokeIgnoringResult(
            eventParser.deleteAllChannelDataUseCase,
            DeleteAllChannelDataUseCase.Params(
                workspaceId = workspaceId,
                channelId = channelId
            )
        )
    }

    override fun toString(): String = "ChannelDeleted(cId=$channelId)"
}
