/*
 * Looks up one workspace user's details, first in the local database and then over the network. A
 * locally stored user is returned without any request. On a remote success the result is written
 * to the database, so the next call for the same ids is served locally.
 */
package users

import app.annotations2.safeWebRequest
import app.entity.UserDetailsEntity
import app.feature.handlers.Either
import app.interactor.UseCase
import com.alrilia.core.exception.Failure

class GetUserDetailsUseCase(
    private val usersRepository: UsersRepository
) :
    UseCase<UserDetailsEntity, GetUserDetailsUseCase.Params>() {

    /**
     * A remote failure is returned unchanged as the result.
     */
    override suspend fun execute(params: Params): Either<Failure, UserDetailsEntity> {

        val userDetails = usersRepository.userDao.findUser(params.workspaceId, params.userId)?.details

        // Returning here skips the request whenever the user is already stored for this workspace.
        if (userDetails != null) return Either.Success(userDetails)

        return when (
            val response = safeWebRequest {
                usersRepository.userApi.getWorkspaceUser(
                    workspaceId = params.workspaceId,
                    userId = params.userId
                )
            }
        ) {
            is Either.Failure2 -> response
            is Either.Success -> {
                val userDetails = response.value.toUserEntity()
                // The upsert happens before the value is returned, so a later call with the same
                // ids finds it in the database.
                usersRepository.userDao.upsertUsers(userDetails)
                Either.Success(userDetails)
            }
        }
    }

    data class Params(val userId: String, val workspaceId: String)
}
