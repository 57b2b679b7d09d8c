/*
 * Sets a workspace's notification settings by reading its item, copying it with the new JSON and
 * inserting the copy.
 */
package app.events.usecase

import app.database.dao.ItemDao
import app.usecase.UseCase
import com.alrilia.core.exception.Failure
import result.Result

class UpdateNotificationSettingsUseCase(private val workspacesDao: ItemDao) :
    UseCase<Unit, UpdateNotificationSettingsUseCase.Params>() {
    override suspend fun execute(params: Params): Result<Failure, Unit> {
        // A missing workspace is skipped but still reports Success; a null json is copied in as
        // null.
        workspacesDao.getItemById(params.workspaceId)?.also { workspace ->
            workspacesDao.insertItems(workspace.copy(notificationSettings = params.json))
        }
        return Result.Success(Unit)
    }

    data class Params(val workspaceId: String, val json: String?)
}
