/*
 * Holds a token string, a list of feature strings and a permissions object, which Moshi maps to
 * and from JSON.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipantJoinResponse(
    val callExternalParticipantToken: String,
    val features: List<String>,
    val permissions: ExternalParticipantWorkspacePermissions
)
