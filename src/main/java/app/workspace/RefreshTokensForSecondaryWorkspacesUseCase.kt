/*
 * Refreshes credentials for each non-active workspace whose stored credentials are over a day old,
 * then decides whether to enqueue the refresh-token worker again. Each workspace yields a failure,
 * true after a successful refresh, or false when skipped. Any failure fails the whole run, and
 * only an all-true result enqueues the worker.
 */
package app.workspace

import app.calls.scope.DateTimeUtils
import app.entities.WorkspaceIsRefreshTokenExpiredUpdate
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import credentials.CredentialsRepository
import credentials.RefreshTokenUseCase
import app.work.AlriliaWorkManagerService

class RefreshTokensForSecondaryWorkspacesUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val credentialsRepository: CredentialsRepository,
    private val refreshTokenUseCase: RefreshTokenUseCase,
    private val alriliaWorkManagerService: AlriliaWorkManagerService
) : UseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit): Either<Failure, Unit> {
        // Without an active workspace id the use case fails at once, and no workspace is read or
        // refreshed.
        val activeWorkspaceId = workspaceContext.getActiveWorkspaceId()
            ?: return Either.Failure(Failure.TooManyRequests)

        val allNonActiveWorkspaceIds = workspaceRepository.getAllWorkspaces()
            .filter { it.id != activeWorkspaceId }
            .map { it.id }

        // The map visits every workspace even after one fails, so a failing workspace does not
        // stop the others from refreshing.
        val results: List<Either<Failure, ReEnqueueRefreshTokenWorkerState>> = allNonActiveWorkspaceIds.map { workspaceId ->
            val lastRefreshTokenTimestamp =
                credentialsRepository.getCredentials(workspaceId)?.insertedAtTimestamp

            // Missing credentials leave the timestamp null, which skips the refresh and yields
            // false.
            if (lastRefreshTokenTimestamp != null) {
                val lastRefreshTokenDate =
                    DateTimeUtils.currentEpochMillis() - lastRefreshTokenTimestamp
                val oneDayAgoDate = 24 * 60 * 60 * 1000    // in millis

                // Elapsed time is compared with 86,400,000 ms. Credentials stored 25 hours ago
                // (90,000,000 ms) are refreshed, and those stored 23 hours ago are skipped.
                if (lastRefreshTokenDate > oneDayAgoDate) {
                    return@map when (val result =
                        refreshTokenUseCase.run(RefreshTokenUseCase.Params(workspaceId))) {
                        is Either.Success -> Either.Success(ReEnqueueRefreshTokenWorkerState(true))
                        is Either.Failure -> {
                            // Other errors are passed on without changing the stored workspace.
                            if (result.error == Failure.UpgradeRequired) {
                                // Mark the workspace's refresh token as expired
                                workspaceRepository.workspacesDao.insertWorkspaceChannels(
                                    arrayOf(WorkspaceIsRefreshTokenExpiredUpdate(workspaceId))
                                )
                            }
                            Either.Failure(result.error)
                        }
                    }
                }
            }
            return@map Either.Success(ReEnqueueRefreshTokenWorkerState(false))
        }

        return when {
            // A single failure becomes UnknownServerError, which drops the original error, and the
            // worker is not enqueued.
            results.any { it is Either.Failure } -> Either.Failure(Failure.UnknownServerError)
            else ->  {
                // all is true on an empty list, so with no non-active workspaces the worker is
                // still enqueued. One skipped workspace prevents it.
                val shouldReEnqueueRefreshTokenWorker = results.all {
                    it is Either.Success && it.value.shouldReEnqueueRefreshTokenWorker
                }

             if (shouldReEnqueueRefreshTokenWorker) {
                    // Every workspace asked for the refresh token worker to be enqueued again
                    alriliaWorkManagerService.enqueueRefreshTokenWorker()
                }
                Either.Success(Unit)
            }
        }
    }

    data class ReEnqueueRefreshTokenWorkerState(
        val shouldReEnqueueRefreshTokenWorker: Boolean
    )
}
