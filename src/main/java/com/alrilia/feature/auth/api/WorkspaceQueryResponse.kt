/*
 * Holds a workspace lookup result, whether it exists, and its authentication configs, read by
 * Moshi.
 */
package com.alrilia.feature.auth.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkspaceQueryResponse(
    val workspaceId: String,
    val name: String,
    val exists: Boolean,
    val authConfigs: List<AuthConfig>,
)
