/*
 * Request body naming invitees, with an optional note that takes its default when absent.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteParticipants(
    val receiverIds: List<String>,
    val invitationNote: String = "",
)
