/*
 * Gives the channel browser its permission checks under local names: a flow of the active user's
 * permission rules comes from the view model's workspace repository, and two flags read which
 * kinds of channel may be created.
 */
package com.alrilia.feature.channel.browse

import app.activeUser.PermissionRules
import app.ui.fragments.ChannelBrowserViewModel
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.flow.Flow

/** The active user's workspace permissions come from the workspace repository. */
internal val ChannelBrowserViewModel.permissionsProvider: WorkspaceRepository
    get() = workspaceRepository

internal fun WorkspaceRepository.observeOwnUserPermission(): Flow<PermissionRules> = permissionsFlow()

internal val PermissionRules.canCreatePublicChannel: Boolean
    get() = canCreateChannels()

internal val PermissionRules.canCreatePrivateChannel: Boolean
    get() = canCreatePrivateChannels()
