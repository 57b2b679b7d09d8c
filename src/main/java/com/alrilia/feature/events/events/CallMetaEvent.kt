/*
 * Realtime call metadata that toDto turns into a CallMetaDto, copying the id, status, type and
 * start time unchanged.
 */
package com.alrilia.feature.events.events

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.alrilia.feature.calls.model.CallMetaDto
import com.alrilia.feature.calls.model.CallParticipant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallMetaEvent(
    val cId: String,
    val cs: CallStatus,
    val ty: CallType,
    val csat: Long,
    val ceat: Long,
    val p: List<CallParticipantEvent>
) {
    fun toDto(): CallMetaDto = CallMetaDto(
        cId,
        cs,
        ty,
        csat,
        if (ceat > 0L) {
            ceat
        } else {
            null
        },
        null,
        p.map { CallParticipant(it.userId, it.state) }
    )
}
