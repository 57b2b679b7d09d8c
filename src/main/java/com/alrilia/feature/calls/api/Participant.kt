/*
 * Describes one call participant in JSON; workspaceUserId and type are required, every other field
 * may be null, and lastPingAt and connectedAt stay plain strings.
 */
package com.alrilia.feature.calls.api

import app.calls.model.ParticipantStatus
import com.alrilia.feature.calls.model.events.IceCandidate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(
    val workspaceUserId: String,
    val type: String,
    val sdp: Sdp?,
    val candidates: List<IceCandidate>?,
    val transceivers: Transceiver?,
    val lastPingAt: String?,
    val connectedAt: String?,
    val status: ParticipantStatus?,
)
