/*
 * Pairs a user id with a presence status, both required strings.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Presence(
    val workspaceUserId: String,
    val presenceStatus: String
)
