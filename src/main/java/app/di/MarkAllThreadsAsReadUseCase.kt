/*
 * Marks threads as read, either everywhere through the repository's markAllRead or, for local-only
 * requests, only within the active workspace, and reports success whichever branch runs.
 */
package app.di

import app.threads.ThreadsDataSource
import app.usecase.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import result.Result

class MarkAllThreadsAsReadUseCase(
        private val threadsRepository: ThreadsDataSource,
        private val workspaceContext: WorkspacePreferences,
) : UseCase<Unit, MarkAllThreadsAsReadUseCase.Params>() {
    override suspend fun execute(params: Params): Result<Failure, Unit> {
        if (params.localOnly.not()) {
            threadsRepository.markAllRead()
        } else {
            // With no active workspace id, the local branch does nothing, yet success is still
            // returned.
            workspaceContext.activeWorkspaceId?.let {
                threadsRepository.markAllReadLocally(it)
            }
        }

        return Result.Success(Unit)
    }

    data class Params(val localOnly: Boolean = false)
}
