package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

/**
 * Email is required when read from JSON (a login made on workspace creation sends none);
 * password defaults to null when absent from JSON.
 */
@JsonClass(generateAdapter = true)
data class AuthRequest(
    val email: String?,
    val password: String? = null,
)
