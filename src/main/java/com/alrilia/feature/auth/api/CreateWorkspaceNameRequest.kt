/*
 * Holds three required, non-null string fields serialized as one JSON object.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateWorkspaceNameRequest(
  val leadId: String,
  val workspaceName: String,
  val timeZoneId: String,
)
