package com.alrilia.feature.channel.members

import app.activeUser.PermissionRules
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow

/** The active user's permissions in the active workspace. */
internal fun WorkspaceRepository.observeWorkspace(): Flow<PermissionRules> = permissionsFlow()

internal fun PermissionRules.canInvite(): Boolean = canInviteUsers()
