/*
 * Holds a single code string that Moshi maps to and from JSON.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalParticipantCode(
    val code: String
)
