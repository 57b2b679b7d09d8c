/*
 * Six fields read from JSON; all are required except uniqueIdentifier, which may be null or
 * absent.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InspectGroupJoinLinkResponse(
  val workspaceId: String,
  val workspaceName: String,
  val inviterName: String,
  val numberOfUsers: Int,
  val authConfigs: AuthConfigs,
  val uniqueIdentifier: String?,
)
