/*
 * Same shape as AuthConfigResponse: a list of sign-in configurations under configs.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthConfigs(
    val configs: List<AuthConfig>,
)
