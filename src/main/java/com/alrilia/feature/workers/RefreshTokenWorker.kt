/*
 * Runs as a background job on the IO dispatcher that refreshes credentials for every stored
 * workspace, but only when an active workspace id is set. Each workspace id goes through the
 * refresh use case in turn, and each outcome is reduced to success or error. The job reports
 * failure if any refresh failed and success otherwise.
 */
package com.alrilia.feature.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import credentials.RefreshTokenUseCase
import com.alrilia.feature.workspace.WorkspaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.feature.handlers.Either
import app.workspace.WorkspacePreferences

class RefreshTokenWorker(
    appContext: Context,
    params: WorkerParameters,
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
    private val refreshTokenUseCase: RefreshTokenUseCase,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The id itself is never used; a null id ends the job with failure before any refresh
        // runs.
        workspaceContext.getActiveWorkspaceId()
            ?: return@withContext Result.failure()

        val workspaceIds = workspaceRepository.getAllWorkspaces().map { it.id }
        // map does not stop at an error, so every workspace is tried even after one fails.
        val results = workspaceIds.map {
            // Only success or failure is kept; the payload is dropped.
            when (val refreshResult = refreshTokenUseCase.run(
                RefreshTokenUseCase.Params(it)
            )) {
                is Either.Success -> Either.Success(Unit)
                is Either.Error -> Either.Error(refreshResult.error)
            }
        }
        // With no workspaces the list is empty, no error exists, and the job succeeds.
        if (results.any { it is Either.Error }) {
            Result.failure()
        } else {
            Result.success()
        }
    }
}
