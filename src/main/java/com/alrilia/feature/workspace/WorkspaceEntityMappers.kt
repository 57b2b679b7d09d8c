/*
 * Converts a stored workspace row and the server's user and webhook models into the app's
 * workspace model and database entities. Each function copies fields one by one and fills nulls
 * with defaults such as false, 0 or an empty string.
 */
package com.alrilia.feature.workspace

import app.entities.AccountStatus
import app.entities.UserDetailsEntity
import app.entities.WebHookEntity
import app.entities.WorkspaceMemberRole
import com.alrilia.feature.database.model.WorkspaceEntity

/**
 * One stored avatar path fills both the scaled and the full-size slots. A null avatar stays null,
 * and a null unique identifier becomes an empty string.
 */
fun WorkspaceEntity.toWorkspace(): Workspace =
    Workspace(
        id = id,
        name = name,
        avatar = avatar?.let { AvatarPath(it, it) },
        customStatusDefinitions = null,
        uniqueIdentifier = uniqueIdentifier.orEmpty(),
    )

/**
 * Role and status are matched to the entity enums by constant name, so valueOf throws
 * IllegalArgumentException for a name the target enum lacks.
 */
fun WorkspaceUser.toUserDetails() = UserDetailsEntity(
    userId = id,
    avatar = avatar.scaledPath,
    avatarFullSize = avatar.fullPath,
    workspaceId = workspaceId,
    email = email,
    invitedBy = invitedBy,
    activeUntil = activeUntil,
    name = name,
    role = WorkspaceMemberRole.valueOf(role.name),
    status = AccountStatus.valueOf(status.name),
    customStatus = customStatus,
    customStatusCode = customStatus?.code,
    isAlriliaBot = isAlriliaBot ?: false,
    isAddonBot = isAddonBot ?: false,
    timeZone = timeZoneId,
    snooze = snooze ?: 0,
    title = title ?: "",
    phone = phone ?: "",
)

/**
 * The workspace id comes from the caller, and null hidden, disabled or deleted flags are stored as
 * false.
 */
fun IncomingWebHook.toEntity(workspaceId: String) = WebHookEntity(
    id = id,
    workspaceId = workspaceId,
    name = name,
    hidden = hidden ?: false,
    timestamp = timestamp,
    description = description,
    url = url,
    workspaceUserId = workspaceUserId,
    channelId = channelId,
    disabled = disabled ?: false,
    deleted = deleted ?: false,
    avatar = avatar.scaledPath,
    avatarFullSize = avatar.fullPath,
    timestampMilli = timestampMilli,
)

/** The user row a webhook's messages are shown under. */
fun IncomingWebHook.toDetails(workspaceId: String) = UserDetailsEntity(
    userId = workspaceUserId,
    avatar = avatar.scaledPath,
    avatarFullSize = avatar.fullPath,
    workspaceId = workspaceId,
    email = "",
    invitedBy = null,
    activeUntil = null,
    name = name,
    role = WorkspaceMemberRole.WEBHOOK,
    status = AccountStatus.ACTIVATED,
    customStatus = null,
    customStatusCode = null,
    isAlriliaBot = false,
    isAddonBot = false,
    timeZone = "",
    snooze = 0,
    title = "",
    phone = "",
)
