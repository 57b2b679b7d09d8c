package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

/**
 * Only email is required; password defaults to null when absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class AuthRequest(
    val email: String,
    val password: String? = null,
)
