/*
 * Token set returned after authentication, with all four fields non-null strings.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    val token: String,
    val refreshToken: String,
    val filesToken: String,
    val exchangeToken: String,
)
