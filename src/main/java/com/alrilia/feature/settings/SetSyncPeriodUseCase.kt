/*
 * Sends the chosen sync period to the server for the active workspace and user. A period of zero
 * calls turnOffDndSuspend, and any other value calls updateSnoozeSuspend with that period. Both
 * branches read the workspace id and the user id from the repository's workspace context before
 * any request is made. If either id is missing, a Failure result is returned and no call is made.
 */
package com.alrilia.feature.settings

import app.injection.safeWebRequest
import app.usecase.UseCase
import app.workspace.turnOffDndSuspend
import app.workspace.updateSnoozeSuspend
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import result.Result

class SetSyncPeriodUseCase(
    private val workspaceRepository: WorkspaceRepository
) : UseCase<Unit, SetSyncPeriodUseCase.Params>() {
    data class Params(val periodInSeconds: Long)

    public override suspend fun execute(params: Params): Result<Failure, Unit> {
        val workspacePreferences = workspaceRepository.workspaceContext
        /**
         * Zero is the only value that takes the turn-off path. Any other value, negative ones
         * included, goes to the snooze update.
         */
        return if (params.periodInSeconds == 0L) {
            val workspaceId = workspacePreferences.getActiveWorkspaceId()
            if (workspaceId != null) {
                val userId = workspacePreferences.getActiveUserId()
                if (userId != null) {
                    // The repository call runs inside safeWebRequest, and its Result is returned
                    // as the result of execute.
                    safeWebRequest {
                        workspaceRepository.turnOffDndSuspend(workspaceId = workspaceId, userId = userId)
                    }
                } else {
                    Result.Failure(Failure.ConflictFailure)
                }
            } else {
                // A missing workspace id gives UnknownFailure in both branches.
                Result.Failure(Failure.UnknownFailure)
            }
        } else {
            val workspaceId = workspacePreferences.getActiveWorkspaceId()
            if (workspaceId != null) {
                val userId = workspacePreferences.getActiveUserId()
                if (userId != null) {
                    safeWebRequest {
                        workspaceRepository.updateSnoozeSuspend(
                            workspaceId = workspaceId,
                            userId = userId,
                            snoozeMillis = params.periodInSeconds
                        )
                    }
                } else {
                    Result.Failure(Failure.UnknownFailure)
                }
            } else {
                Result.Failure(Failure.UnknownFailure)
            }
        }
    }
}
