/*
 * A websocket event carrying a file id; dispatching it hands the event to `fileDeletedUseCase` and
 * discards the result.
 */
package com.alrilia.feature.events.events

import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass
import app.interactor.UseCase

@JsonClass(generateAdapter = true)
internal data class FileDeleted(
    val fId: String,
) : Event() {
    override fun dispatch(eventParser: WebSocketEventHandler, source: EventSource) {
        eventParser.fileDeletedUseCase.invokeIgnoringResult(this)
    }
}
