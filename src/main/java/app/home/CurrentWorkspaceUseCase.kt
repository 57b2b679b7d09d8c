/*
 * Fetches the presence of all users in the active workspace, failing when no workspace is active.
 */
package app.home

import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository

class CurrentWorkspaceUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<Any, Unit>() {

    override suspend fun execute(params: Unit): Either<Failure, Any> {
        // With no active workspace id, the repository is never called and a TooManyRequests
        // failure comes back; otherwise fetchAllUsersPresence gives the result.
        return workspaceContext.activeWorkspaceId
            ?.let { workspaceRepository.fetchAllUsersPresence(it) }
            ?: Either.Failure(Failure.TooManyRequests)
    }
}
