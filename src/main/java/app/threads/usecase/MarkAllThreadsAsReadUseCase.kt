package app.threads.usecase

import app.feature.handlers.Either
import app.interactor.UseCase
import app.threads.ThreadsRepository2
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure

/**
 * Use case to mark all threads as read.
 * This use case orchestrates the process of marking all threads as read
 * using the provided ThreadsRepository2.
 *
 * @property threadsRepository The repository for handling thread-related operations.
 */
class MarkAllThreadsAsReadUseCase(
    private val threadsRepository: ThreadsRepository2,
    private val workspaceContext: WorkspacePreferences,
) : UseCase<Unit, MarkAllThreadsAsReadUseCase.Params>() {

    override suspend fun execute(params: Params): Either<Failure, Unit> {

        // Remote mode marks everything through the repository; local mode only clears unread
        // threads for the active workspace.
        when (params.localOnly) {
            false -> threadsRepository.markAllThreadsAsRead()
            // With no active workspace nothing is cleared.
            true -> workspaceContext.activeWorkspaceId?.let {
                threadsRepository.clearUnreadThreads(it)
            }
        }

        // Success is returned in every branch, including when nothing was cleared.
        return Either.Success(Unit)
    }

    data class Params(val localOnly: Boolean = false)
}
