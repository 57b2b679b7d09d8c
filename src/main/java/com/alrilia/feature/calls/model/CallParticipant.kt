/*
 * Pairs a workspace user id with that participant's status for JSON mapping.
 */
package com.alrilia.feature.calls.model

import app.calls.model.ParticipantStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallParticipant(
    val workspaceUserId: String,
    val status: ParticipantStatus
)
