/*
 * Event reporting a change in a file's saved state; applying it passes timestamp, fileId and the
 * inherited workspaceId to the saved-items use case through invokeIgnoringResult.
 */
package com.alrilia.feature.events.events

import usecase.invokeIgnoringResult

import app.events.usecase.UpdateSavedItemsUseCase
import app.usecase.UseCase
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FileSavedByStateChanged(val timestamp: Long,
                              val fileId: String,
                              val type: String) : Event(){

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // Params are positional: timestamp, null, fileId, workspaceId, then an empty string.
        eventParser.updateSavedItemsUseCase.invokeIgnoringResult(UpdateSavedItemsUseCase.Params(
            timestamp,
            null,
            fileId,
            workspaceId,
            ""
        ))
    }
}
