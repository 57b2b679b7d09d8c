/*
 * Hands one profile update from its params, unchanged and unchecked, to the users DAO's insertDnds
 * call, then returns an empty success value.
 */
package app.events.usecase

import app.entities.UserProfileUpdate
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure
import ui.UsersDao

class UpdateUsersDataUseCase(
    private val usersDao: UsersDao
) : UseCase<Unit, UpdateUsersDataUseCase.Params>() {

    /**
     * Carries the single update written by execute.
     */
    data class Params(val data: UserProfileUpdate)

    override suspend fun execute(params: Params): Either<Failure, Unit> {
        /**
         * Success is returned whenever insertDnds completes without throwing.
         */
        usersDao.insertDnds(params.data)
        return Either.Success(Unit)
    }
}
