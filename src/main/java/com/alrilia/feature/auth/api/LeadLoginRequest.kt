/*
 * JSON object holding one required lead identifier, leadId.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LeadLoginRequest(
  public val leadId: String,
)
