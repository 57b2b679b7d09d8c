/*
 * Same single required id shape as LeadResponse, under a separate type.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OAuth2LeadResponse(
  public val id: String,
)
