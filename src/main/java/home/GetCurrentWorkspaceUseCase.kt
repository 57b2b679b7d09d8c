/*
 * Looks up the active workspace by reading its stored id and asking the repository for that
 * workspace, and returns the workspace as a success.
 */
package home

import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceRepository
import result.Result

class GetCurrentWorkspaceUseCase constructor(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<Workspace, Unit>() {

    override suspend fun execute(params: Unit): Result<Failure, Workspace> {
        val currentWorkspaceId = workspaceContext.getActiveWorkspaceId()
        return if (currentWorkspaceId != null) {
            // A missing id and a repository miss both give UnknownFailure, so callers cannot tell
            // the two cases apart.
            workspaceRepository.getWorkspace(currentWorkspaceId)?.let { Result.Success(it) }
                ?: Result.Failure(Failure.UnknownFailure)
        } else {
            Result.Failure(Failure.UnknownFailure)
        }
    }
}
