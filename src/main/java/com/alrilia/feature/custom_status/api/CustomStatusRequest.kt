/*
 * Request body for setting a custom status; expiration and status may be null, and
 * pausedNotifications defaults to false.
 */
package com.alrilia.feature.custom_status.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomStatusRequest(
    val code: String,
    val expiration: String?,
    val expiresAt: Long,
    val status: String?,
    val pausedNotifications: Boolean = false
)
