package com.alrilia.feature.events.events

import moshi.JsonClass

import app.events.usecase.UpdateUserDndUseCase

import usecaseutil.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class WorkspaceUserDndChanged(
    val userId: String,
    val dnd: List<List<Long>>
) : Event() {

    /**
     * Passes the dnd lists unchanged to the use case and discards its result. source plays no
     * part.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateUserDndUseCase.invokeIgnoringResult(
            UpdateUserDndUseCase.UpdateUserDndParams(
                workspaceId = workspaceId,
                userId = userId,
                dnd = dnd
            )
        )
    }
}
