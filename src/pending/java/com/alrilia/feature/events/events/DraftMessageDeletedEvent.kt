package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import dispatch.Dispatcher

import updates.DraftMessageDeletion

@JsonClass(generateAdapter = true)
class DraftMessageDeletedEvent(
    val type: String,
    val draftId: String
) : Event() {

    override fun handle(eventParser: EventParser, source: EventSource) {
        // workspaceId is inherited from Event and set by the adapter after construction.
        Dispatcher.dispatch(eventParser.draftMessageDeletedEvents, DraftMessageDeletion.Received(workspaceId, draftId))
    }
}
