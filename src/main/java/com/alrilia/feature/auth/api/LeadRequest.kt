/*
 * Required email plus an optional code that defaults to null.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LeadRequest(
  public val email: String,
  public val code: String? = null,
)
