/*
 * Body for accepting an invitation, serialized by its Moshi-generated adapter.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptInviteRequest(
    val invitationCode: String,
    val fullName: String,
    val timeZoneId: String,
)
