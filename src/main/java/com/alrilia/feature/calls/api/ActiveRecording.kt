/*
 * Moshi-readable record of a recording id, user id and status, all required strings.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActiveRecording(
    val recordingId: String,
    val userId: String,
    val status: String
)
