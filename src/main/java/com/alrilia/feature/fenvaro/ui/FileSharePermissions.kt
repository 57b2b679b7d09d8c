package com.alrilia.feature.fenvaro.ui

import app.activeUser.PermissionRules
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow

/** The permissions of the active user in the active workspace. */
internal fun WorkspaceRepository.permissionsMap(): Flow<PermissionRules?> = permissionsFlow()

/**
 * The workspace settings of this version hold no file-sharing rule, so the workspace never
 * forbids sharing; the role and ownership checks of the caller still apply.
 */
internal val PermissionRules.canShareFiles: Boolean
    get() = true
