/*
 * Realtime event that passes its type, the inherited workspaceId and its appId, in that order, to
 * the app integration use case.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.events.usecase.AppIntegrationUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class AppIntegrationEvent(val type: String, val appId: String) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        val params = AppIntegrationUseCase.Params(type, workspaceId, appId)
        eventParser.appIntegrationUseCase invokeIgnoringResult params
    }
}
