/*
 * Wraps the list of sign-in configurations under the JSON key configs.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthConfigResponse(
    val configs: List<AuthConfig>,
)
