/*
 * Switches the active user's time zone to the device zone when the two ids differ and the user has
 * automatic time zone turned on. The workspace repository is taken from a Provider only when an
 * update is needed. Its result is folded into this use case's Result.
 */
package app.events.usecase

import org.threeten.bp.ZoneId
import app.activeUser.ActiveUserDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.WorkspaceRepository
import javax.inject.Provider
import result.Result

class UpdateToDefaultTimeZoneUseCase(
    private val workspaceRepository: Provider<WorkspaceRepository>,
    private val activeUserDao: ActiveUserDao,
) : UseCase<Unit, UpdateToDefaultTimeZoneUseCase.Params>() {

    data class Params(
        val workspaceId: String,
        val workspaceTimezoneId: String,
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * A missing active user is reported as ConflictFailure rather than as success.
         */
        val activeUser = activeUserDao.getActiveUser() ?: return Result.Failure(Failure.ConflictFailure)
        val currentTimezoneId = ZoneId.systemDefault().id
        /**
         * Matching ids return early without any repository call.
         */
        if(activeUser.timeZoneId == currentTimezoneId) {
            return Result.Success(Unit)
        }
        // Only users with the automatic time zone setting are switched to the device time zone
        if (!activeUser.automaticallyTimeZone) {
            return Result.Success(Unit)
        }
        /**
         * The system zone is read a second time here, so a zone change between the two reads sends
         * the newer id.
         */
        return workspaceRepository.get().updateTimezone(params.workspaceId, activeUser.userId, ZoneId.systemDefault().id, true).fold({ Result.Failure(it) }, { Result.Success(it) })
    }
}
