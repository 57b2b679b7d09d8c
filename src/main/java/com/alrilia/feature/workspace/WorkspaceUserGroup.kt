/*
 * JSON model of a user group: its identity, handle and activation state, and the member and
 * channel IDs it links.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkspaceUserGroup(
    val id: String,
    val name: String,
    val handle: String,
    val description: String?,
    val workspaceId: String,
    val deactivated: Boolean,
    val workspaceUserIds: List<String>,
    val channelIds: List<String>,
)
