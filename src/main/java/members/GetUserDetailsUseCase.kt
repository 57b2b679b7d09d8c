/*
 * Returns a workspace user's details cache first: the local table is read by workspace and user
 * id, and only on a miss is the user fetched from the API, converted to an entity and upserted, so
 * a repeat call for the same ids needs no request.
 */
package members

import app.entity.UserDetailsEntity
import app.injection.safeWebRequest
import result.Result
import users.UsersRepository
import app.usecase.UseCase
import com.alrilia.core.exception.Failure

class GetUserDetailsUseCase(
    private val usersRepository: UsersRepository,
) : UseCase<UserDetailsEntity, GetUserDetailsUseCase.Params>() {
    data class Params(
        val userId: String,
        val workspaceId: String,
    )

    override suspend fun execute(params: Params): Result<Failure, UserDetailsEntity> {
        val user = usersRepository.userDao.findUser(params.workspaceId, params.userId)?.details
        if (user != null) {
            return Result.Success(user)
        }
        val result = safeWebRequest {
            usersRepository.userApi.getWorkspaceUser(
                params.workspaceId,
                params.userId,
            )
        }
        /**
         * A failure is returned unchanged and writes nothing to the table.
         */
        when (result) {
            is Result.Success -> {
                val user = result.b.toUserEntity()
                usersRepository.userDao.upsertUsers(user)
                return Result.Success(user)
            }
            is Result.Failure -> return result
        }
    }
}
