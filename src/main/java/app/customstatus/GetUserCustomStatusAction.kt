/*
 * Loads the active user of the active workspace from the local users DAO and returns it as
 * ActiveUserData. It returns an error Result when any lookup comes up empty.
 */
package app.customstatus

import app.profile.ActiveUserData
import app.util.UserUtils
import com.alrilia.core.exception.Failure
import result.Result

internal class GetUserCustomStatusAction(private val viewModel: CustomStatusViewModel) :
        suspend () -> Result<Failure, ActiveUserData> {
    /** The screens pass a second argument, which the action does not use. */
    constructor(viewModel: CustomStatusViewModel, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(viewModel)

        override suspend fun invoke(): Result<Failure, ActiveUserData> {
            val repository = viewModel.workspaceRepository
            val preferences = repository.workspacePreferences
            val workspaceId = preferences.activeWorkspaceId
            // No active workspace yields UnknownFailure, while a missing user id or a user absent
            // from the DAO both yield ConflictFailure.
            if (workspaceId == null) {
                return Result.Error(Failure.UnknownFailure)
            }
            val userId = preferences.activeUserId
            if (userId == null) {
                return Result.Error(Failure.ConflictFailure)
            }
            val user = repository.usersDao.getUser(workspaceId, userId)
            if (user == null) {
                return Result.Error(Failure.ConflictFailure)
            } else {
                // Only this branch succeeds, and it converts the DAO row through
                // UserUtils.toUserModel.
                return Result.Success(UserUtils.toUserModel(user))
            }
        }
    
    }
