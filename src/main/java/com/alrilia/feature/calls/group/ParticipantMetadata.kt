/*
 * Holds two required fallback strings, name and avatar, for JSON.
 */
package com.alrilia.feature.calls.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantMetadata(
    val fallbackName: String,
    val fallbackAvatar: String,
)
