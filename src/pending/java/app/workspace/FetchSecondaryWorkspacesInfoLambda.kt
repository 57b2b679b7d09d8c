package app.workspace

import com.alrilia.feature.workspace.WorkspaceRepository

/**
 * Suspended call used by [WorkspaceRepository] while fetching the info of secondary workspaces.
 */
class FetchSecondaryWorkspacesInfoLambda(
        private val repository: WorkspaceRepository,
        private val workspaceId: String,
        private val teamId: String
) {
    /**
     * Ids are fixed at construction; each call goes to repository.api again, with nothing cached
     * here.
     */
    suspend operator fun invoke() = repository.api.getSecondaryWorkspaceInfo(workspaceId, teamId)
}
