/*
 * Maps each upstream active-user-with-permissions value into a nullable UserWithPermissions, with
 * one downstream emission per upstream emission. Collecting subscribes to the upstream through a
 * private collector. The result carries the active user's id and role, together with a policy
 * built from their permissions.
 */
package app.workspace

import activeuser.ActiveUserWithPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Responsibility: combine the active workspace user with its permissions
 */
class ActivePermissionsFlow(
    private val upstream: Flow<ActiveUserWithPermissions?>,
) : Flow<UserWithPermissions?> {

    override suspend fun collect(collector: FlowCollector<UserWithPermissions?>) {
        upstream.collect(
            ActivePermissionsCollector(collector),
        )
    }

    private class ActivePermissionsCollector(
        private val downstream: FlowCollector<UserWithPermissions?>,
    ) : FlowCollector<ActiveUserWithPermissions?> {

        override suspend fun emit(value: ActiveUserWithPermissions?) {
            downstream.emit(
                value?.let {
                    // A missing active user emits null downstream, the same as a null upstream
                    // value.
                    val activeUser = value.activeUser ?: return@let null
                    // Missing permissions fall back to the shared WorkspacePermissionRules.policy
                    // instead of producing null.
                    val permissions = value.permissions?.let { permissions ->
                        WorkspacePolicy(
                            activeUser = activeUser,
                            permissions = permissions,
                        )
                    } ?: WorkspacePermissionRules.policy
                    UserWithPermissions(
                        userId = activeUser.userId,
                        role = activeUser.role,
                        permissions = permissions,
                    )
                },
            )
        }
    }
}
