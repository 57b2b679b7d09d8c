/*
 * Carries the new participant list for a call channel. When applied, it passes that list to the
 * participants use case and then forwards the event itself to the call events receiver. Equality
 * covers only channelId and the list.
 */
package com.alrilia.feature.calls.model.events

import callevents.Dispatchable
import com.alrilia.feature.events.events.Event
import com.alrilia.feature.events.events.RealtimeEventHandler
import com.squareup.moshi.JsonClass
import app.ui.navigation.UpdateCallParticipantsUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class MetaCallParticipantsChangedEvent(
    val channelId: String,
    val participants: List<MetaCallParticipant>
) : Event(), Dispatchable {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        // The channel id is passed as the call id. The use case's result is not looked at here.
        eventParser.updateCallParticipantsWithJunctionsUseCase.invokeIgnoringResult(
            UpdateCallParticipantsUseCase.Params(
                callId = channelId,
                metaCallParticipants = participants,
            )
        )
        eventParser.callEventsReceiver.handleEvent(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetaCallParticipantsChangedEvent) return false

        if (channelId != other.channelId) return false
        // List equality compares elements in order with MetaCallParticipant.equals, so the same
        // participants in a different order are not equal.
        if (participants != other.participants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelId.hashCode()
        result = 31 * result + participants.hashCode()
        return result
    }

    override fun toString(): String = "MetaCallParticipantsChangedEvent(clId=$channelId, p=$participants)"
}
