/*
 * Holds one required username string that Moshi reads and writes as JSON.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipantUsername(
    val username: String
)
