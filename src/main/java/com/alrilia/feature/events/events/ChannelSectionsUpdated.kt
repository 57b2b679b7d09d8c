/*
 * Realtime event carrying the full list of channel sections for a workspace; applying it passes
 * the sections and the event's workspaceId to UpdateChannelSectionsUseCase and discards the
 * result.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelSectionsUseCase
import com.squareup.moshi.JsonClass
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class ChannelSectionsUpdated(
    val sections: List<ChannelSectionShort>
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val params = UpdateChannelSectionsUseCase.Params(sections, workspaceId)
        eventParser.updateChannelSectionsUseCase.invokeIgnoringResult(params)
    }
}
