package com.alrilia.feature.events.events

import app.events.usecase.UpdateChannelSectionsUseCase
import mn.JsonClass
import app.usecase.UseCaseExecutor

@JsonClass(generateAdapter = true)
class ChannelSectionsUpdated(
    val sections: List<ChannelSectionShort>
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // workspaceId comes from the base Event and keeps its default when the payload had no wId.
        val params = UpdateChannelSectionsUseCase.Params(workspaceId, sections)
        UseCaseExecutor.execute(eventParser.updateChannelSectionsUseCase, params)
    }
}
