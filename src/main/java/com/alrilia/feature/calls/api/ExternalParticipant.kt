/*
 * Moshi-readable participant record of seven required strings, including a call id and two avatar
 * paths.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipant (
    val code: String,
    val id: String,
    val workspaceUserId: String,
    val callId: String,
    val username: String,
    val avatarPath: String,
    val scaledAvatarPath: String
)
