/*
 * Holds one call participant entry, a required uId plus nullable type and sdp, read and written by
 * CallParticipantJsonAdapter.
 */
package com.alrilia.feature.calls.model.events

import callevents.ParticipantType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallParticipant(
    @Json(name = "uId") val userId: String,
    @Json(name = "type") val type: ParticipantType?,
    @Json(name = "sdp") val sdp: CallSdp?
) {
    // Prints the wire names of the properties.
    override fun toString(): String = "CallParticipant(uId=$userId, type=$type, sdp=$sdp)"
}
