package com.alrilia.feature.auth.api

import vm.JsonClass

/**
 * Body with one required invitationCode; parsing fails if it is null or absent.
 */
@JsonClass(generateAdapter = true)
data class DeclineInvitationRequest(val invitationCode: String)
