/*
 * Writes a user profile update from an event to the workspace users store through upsertBots and
 * always reports success, with no failure path of its own.
 */
package app.events.usecase

import app.database.dao.WorkspaceUsersDao
import app.entity.UserProfileUpdate
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class UserUpsertUseCase(
    private val usersDao: WorkspaceUsersDao,
) : UseCase<Unit, UserUpsertUseCase.Params>() {

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        usersDao.upsertBots(params.data)
        return Result.Success(Unit)
    }

    data class Params(
        val data: UserProfileUpdate,
    )
}
