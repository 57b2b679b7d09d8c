package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

/**
 * Both fields are required. An empty channels list is accepted.
 */
@JsonClass(generateAdapter = true)
data class SecondaryWorkspaceInfo(
    val workspace: Workspace,
    val channels: List<Channel>,
)
