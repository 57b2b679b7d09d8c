/*
 * JSON object holding one required, non-null identifier, id.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LeadResponse(
  public val id: String,
)
