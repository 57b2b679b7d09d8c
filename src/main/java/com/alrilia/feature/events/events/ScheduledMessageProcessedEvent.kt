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
        // workspaceId belongs to Event and is set by the adapter when "wId" is present.
        val params = ScheduledMessageProcessedUseCase.Params(type = ty, scheduledMessageId = smId, workspaceId = workspaceId)
        // The use case result is discarded.
        eventParser.scheduledMessageProcessedUseCase.invokeIgnoringResult(params)
    }
}
