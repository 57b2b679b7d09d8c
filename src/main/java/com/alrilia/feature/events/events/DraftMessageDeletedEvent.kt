/*
 * Realtime event naming a deleted draft; applying it passes the inherited workspace id and the
 * draft id to the draft-deletion use case through invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import app.events.usecase.DraftMessageDeletedUseCase

@JsonClass(generateAdapter = true)
class DraftMessageDeletedEvent(
    val type: String,
    val draftId: String
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.draftMessageDeletedUseCase.invokeIgnoringResult(DraftMessageDeletedUseCase.Params(workspaceId, draftId))
    }
}
