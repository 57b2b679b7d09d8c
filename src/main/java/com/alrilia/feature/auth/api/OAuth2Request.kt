/*
 * Carries an OAuth2 authorization code with its nonce and state; the last three fields have
 * defaults when omitted.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuth2Request(
    val code: String,
    val nonce: String,
    val state: String,
    val workspaceId: String? = null,
    val redirectUri: String = "https://chat.example/oauth/android/redirect",
    val configId: String = "",
)
