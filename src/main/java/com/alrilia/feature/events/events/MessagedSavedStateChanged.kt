package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.events.usecase.UpdateSavedItemsUseCase
import usecase.execute

@JsonClass(generateAdapter = true)
class MessagedSavedStateChanged(
    val rAt: Long,
    val cId: String,
    val mId: String,
    val uId: String,
    val ty: String
) : Event() {
    /**
     * The third argument is always null for this event. workspaceId comes from Event, not from
     * this payload's constructor.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val params = UpdateSavedItemsUseCase.UpdateSavedItemsParams(
            rAt,
            cId,
            null,
            workspaceId,
            mId
        )
        execute(eventParser.updateSavedItemsUseCase, params)
    }
}
