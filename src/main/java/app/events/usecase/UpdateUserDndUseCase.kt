/*
 * Replaces a user's do-not-disturb periods. Each inner list is sorted and turned into one
 * DndPeriodEntity. The old periods are then deleted and the new ones upserted in a single call.
 */
package app.events.usecase

import app.database.dao.WorkspaceUsersDao
import app.entity.DndPeriodEntity
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class UpdateUserDndUseCase(
    private val usersDao: WorkspaceUsersDao
) : UseCase<Unit, UpdateUserDndUseCase.Params>() {

    data class Params(
        val workspaceId: String,
        val userId: String,
        val dndPeriods: List<List<Long>>,
    )

    override suspend fun execute(params: Params): Result<Failure, Unit> {
        /**
         * One entity per inner list; the user's old periods go first, so empty dndPeriods leaves none.
         */
        val dndPeriodEntities = params.dndPeriods.map { times ->
            val values = times.sorted()
            // For [900, 300], start is 300 and end is 900. A list shorter than two throws
            // IndexOutOfBoundsException, and values past the second are ignored.
            val startTime = values[0]
            val endTime = values[1]
            DndPeriodEntity(start = startTime, end = endTime, userId = params.userId)
        }
        usersDao.deleteUserDnds(params.userId)
        /**
         * All entities are built before the delete, so a malformed list fails before any period is
         * removed.
         */
        usersDao.upsertUserStatus(*dndPeriodEntities.toTypedArray())
        return Result.Success(Unit)
    }
}
