/*
 * Required clientId and authorizationEndpoint strings, read from JSON by Moshi.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OAuth2ProviderConfig(
  public val clientId: String,
  public val authorizationEndpoint: String,
)
