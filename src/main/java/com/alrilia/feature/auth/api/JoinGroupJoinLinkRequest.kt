/*
 * Four required, non-null string fields serialized as one JSON object.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinGroupJoinLinkRequest(
  val code: String,
  val fullName: String,
  val leadId: String,
  val timeZoneId: String,
)
