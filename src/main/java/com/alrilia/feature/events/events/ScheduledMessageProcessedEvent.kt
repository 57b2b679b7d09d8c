package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.events.usecase.ScheduledMessageProcessedUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class ScheduledMessageProcessedEvent(
    val smId: String,
    val ty: String,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // "ty" is passed as the channel id. wId belongs to Event and is set by the adapter when
        // present.
        val params = ScheduledMessageProcessedUseCase.Params(channelId = ty, messageId = smId, workspaceId = wId)
        // The use case result is discarded.
        eventParser.scheduledMessageProcessedUseCase.invokeIgnoringResult(params)
    }
}
