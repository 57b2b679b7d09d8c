package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.events.usecase.UpdateSavedItemsUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class MessagedSavedStateChanged(
    val sts: Long,
    val cId: String,
    val mId: String,
    val uId: String,
    val ty: String
) : Event() {
    /**
     * The file id is always null for this event. workspaceId comes from Event, not from this
     * payload's constructor.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val params = UpdateSavedItemsUseCase.Params(
            sts = sts,
            mId = mId,
            fId = null,
            wId = workspaceId,
            cId = cId
        )
        eventParser.updateSavedItemsUseCase.invokeIgnoringResult(params)
    }
}
