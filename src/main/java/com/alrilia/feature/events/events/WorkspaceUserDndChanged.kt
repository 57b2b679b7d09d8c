/*
 * Applies a change to a user's do-not-disturb periods by handing the workspace id, the user id and
 * the nested period lists to UpdateUserDndUseCase, ignoring its result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import app.events.usecase.UpdateUserDndUseCase

import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class WorkspaceUserDndChanged(
    val userId: String,
    val dnd: List<List<Long>>
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateUserDndUseCase.invokeIgnoringResult(
            UpdateUserDndUseCase.Params(
                workspaceId = workspaceId,
                userId = userId,
                dndPeriods = dnd
            )
        )
    }
}
