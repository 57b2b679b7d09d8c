/*
 * Realtime event for a message being unpinned; apply hands the whole event to
 * updateMessagePinUseCase and discards the result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
data class MessageUnpinned(
    val cId: String,
    val mId: String,
    val uId: String,
    val ty: String
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        eventParser.updateMessagePinUseCase.invokeIgnoringResult(this)
    }
}
