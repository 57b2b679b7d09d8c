/*
 * Holds one call participant's status and user id, read from the JSON keys st and uId by a
 * generated adapter.
 */
package com.alrilia.feature.events.events

import app.calls.model.ParticipantStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CallParticipantEvent(
  @Json(name = "st") val state: ParticipantStatus,
  @Json(name = "uId") val userId: String
) {
  override fun toString(): String = "CallParticipantEvent(st=$state, uId=$userId)"
}
