package com.alrilia.feature.workspace

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.squareup.moshi.JsonClass

/**
 * Only features and termsAccepted have defaults. The other nullable fields have none, so their JSON keys need not
 * appear and they then stay null.
 */
@JsonClass(generateAdapter = true)
data class WorkspaceInfo(
        val workspace: Workspace,
        val workspaceUser: WorkspaceUser,
        val recentCustomStatuses: List<CustomStatusDefinitions>?,
        val notificationSettings: NotificationSettings,
        val features: Set<String>? = null,
        val workspaceUserPreferences: WorkspaceUserPreferences?,
        /** Sent when an invitation is inspected: whether the invited user already accepted the terms. */
        val termsAccepted: Boolean? = null
)
