package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

/**
 * Body with one required invitationCode; parsing fails if it is null or absent.
 */
@JsonClass(generateAdapter = true)
data class DeclineInvitationRequest(val invitationCode: String)
