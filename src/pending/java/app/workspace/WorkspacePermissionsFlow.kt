package app.workspace

import activeuser.ActiveUserWithPermissions
import activeuser.MessagePolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Responsibility: convert the active user and its permissions into a [MessagePolicy].
 *
 * When the upstream emits null, or when the active user or its permissions are missing,
 * fall back to [WorkspacePermissionRules.policy].
 */
class WorkspacePermissionsFlow(
    private val upstream: Flow<ActiveUserWithPermissions?>,
) : Flow<MessagePolicy> {

    override suspend fun collect(collector: FlowCollector<MessagePolicy>) {
        upstream.collect(
            WorkspacePermissionsCollector(collector),
        )
    }

    private class WorkspacePermissionsCollector(
        private val downstream: FlowCollector<MessagePolicy>,
    ) : FlowCollector<ActiveUserWithPermissions?> {

        /**
         * Always emits a policy, never null: a null value, missing permissions or missing user all
         * fall back to WorkspacePermissionRules.policy.
         */
        override suspend fun emit(value: ActiveUserWithPermissions?) {
            val newPolicy = value?.let {
                // Destructuring binds by position, so the first component must remain the active
                // user and the second the permissions.
                val (activeUser, permissions) = value
                // return@let null here is caught by the outer elvis and becomes the fallback
                // policy.
                permissions ?: return@let null
                activeUser?.let { activeUser ->
                    WorkspacePolicy(
                        activeUser = activeUser,
                        permissions = permissions,
                    )
                } ?: WorkspacePermissionRules.policy
            } ?: WorkspacePermissionRules.policy
            downstream.emit(newPolicy)
        }
    }
}
