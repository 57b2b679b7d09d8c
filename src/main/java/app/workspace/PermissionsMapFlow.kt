/*
 * Turns a flow of active users with permissions into a flow of permission rules. Each collection
 * collects the upstream and routes every value through a private collector that emits one policy
 * per value.
 */
package app.workspace

import app.activeUser.ActiveUserWithPermissions
import app.activeUser.PermissionRules
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionsMapFlow(
    private val upstream: Flow<ActiveUserWithPermissions?>
) : Flow<PermissionRules> {

    override suspend fun collect(collector: FlowCollector<PermissionRules>) {
        upstream.collect(PermissionsCollector(collector))
    }

    private class PermissionsCollector(
        private val downstream: FlowCollector<PermissionRules>
    ) : FlowCollector<ActiveUserWithPermissions?> {

        override suspend fun emit(value: ActiveUserWithPermissions?) {
            val permissions = value?.permissions
            val user = value?.activeUser
            // A null value, or one missing its user or its permissions, falls back to
            // defaultPolicy.
            val policy = if (permissions != null && user != null) {
                WorkspacePolicy(user, permissions)
            } else {
                defaultPolicy
            }
            downstream.emit(policy)
        }
    }
}
