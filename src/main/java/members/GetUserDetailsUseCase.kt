package members

import app.entity.UserDetailsEntity
import app.injection.safeWebRequest
import app.result.Result
import app.usecase.UseCase
import com.alrilia.core.exception.Failure

class GetUserDetailsUseCase(
    private val usersRepository: UsersRepository,
) : UseCase<GetUserDetailsUseCase.Params, Result<Failure, UserDetailsEntity>>() {
    data class Params(
        val userId: String,
        val workspaceId: String,
    )

    /**
     * The local cache is read first. The network is called only when the user is missing.
     */
    override suspend fun execute(params: Params): Result<Failure, UserDetailsEntity> {
        val user = usersRepository.usersDao.getUser(params.workspaceId, params.userId)
        if (user != null) {
            return Result.Success(user)
        }
        val result = safeWebRequest {
            usersRepository.workspaceUserApi.getWorkspaceUser(
                params.workspaceId,
                params.userId,
            )
        }
        when (result) {
            is Result.Success -> {
                val user = result.value.toUserEntity()
                // Stores the user so later calls are served from the cache.
                usersRepository.usersDao.insertUsers(user)
                return Result.Success(user)
            }
            is Result.Error -> return result
        }
    }
}
