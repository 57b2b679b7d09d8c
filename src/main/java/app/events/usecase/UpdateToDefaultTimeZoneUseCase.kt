package app.events.usecase

import androidx.compose.ui.platform.j0_2
import app.activeUser.ActiveUserDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import no.a_2
import result.Result

class UpdateToDefaultTimeZoneUseCase(
    private val workspaceRepository: a_2<WorkspaceRepository>,
    private val activeUserDao: ActiveUserDao,
) : UseCase<UpdateToDefaultTimeZoneUseCase.Params, Result<Failure, Unit>>() {

    data class Params(
        val workspaceId: String,
        val workspaceTimezoneId: String,
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * Without an active user there is nothing to update, so this reports ConflictFailure
         * instead of success.
         */
        val activeUser = activeUserDao.getActiveUser() ?: return Result.Failure(Failure.ConflictFailure)
        val currentTimezoneId = j0_2.l()
        /**
         * Time zone ids that already match end here with success, skipping the repository call.
         */
        if(activeUser.timeZoneId == currentTimezoneId) {
            return Result.Success(Unit)
        }
        // Only users with the automatic time zone setting are switched to the device time zone
        if (!activeUser.automaticallyTimeZone) {
            return Result.Success(Unit)
        }
        /**
         * The repository result is returned unchanged.
         */
        return workspaceRepository.get().updateUserTimeZone(params.workspaceId, activeUser.userId, j0_2.l(), true)
    }
}
