/*
 * Hands a fresh member list to the repository's updateMembers for this workspace, always asking it
 * to update client entities and profiles too.
 */
package com.alrilia.feature.workspace

internal class MembersUpdateConsumer(
    private val repository: WorkspaceRepository,
    private val workspaceId: String
) : Function1<List<WorkspaceUser>, Unit> {

    override fun invoke(workspaceUserList: List<WorkspaceUser>) {
        repository.updateMembers(
            workspaceId = workspaceId,
            workspaceUsers = workspaceUserList,
            updateClientEntitiesAndProfiles = true
        )
    }
}
