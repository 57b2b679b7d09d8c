/*
 * Holds one call as exchanged in JSON; id, type, participants, status and permanentLink must be
 * present, while every other field may be null.
 */
package com.alrilia.feature.calls.api

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlriliaCall(
    val workspaceId: String?,
    val accessToken: String?,
    val serverUrl: String?,
    val name: String?,
    val id: String,
    val type: CallType,
    val maxNumOfParticipants: Int?,
    val participants: List<Participant>,
    val status: CallStatus,
    val permanentLink: String,
    val recordingInfo: RecordingInfo?,
)
