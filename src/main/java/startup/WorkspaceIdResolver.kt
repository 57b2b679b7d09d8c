package startup

import com.alrilia.core.exception.Failure
import app.feature.handlers.Either
import app.interactor.UseCase
import app.database.dao.SyncStateDao
import app.workspace.WorkspacePreferences

/**
 * Resolves the workspace ID to start with.
 * Without stored credentials it returns an empty string, unless an active workspace ID
 * is still set; then it clears the workspace context and fails. With credentials it uses
 * the active workspace ID, otherwise the first credential's workspace.
 */
class WorkspaceIdResolver(
    private val workspaceContext: WorkspacePreferences,
    private val credentialsDao: SyncStateDao
) : UseCase<String, Unit>() {

    override suspend fun execute(params: Unit): Either<Failure, String> {
        val credentials = credentialsDao.getAllSyncStates()
        return if (credentials.isEmpty()) {
            val workspaceId = workspaceContext.getActiveWorkspaceId()
            if (workspaceId.isNullOrEmpty()) {
                Either.Success("")
            } else {
                // An active ID with no stored credentials means the stored state disagrees.
                // Clearing the context lets the next run take the empty-string branch instead of
                // failing again.
                workspaceContext.clearSession()
                Either.Failure(Failure.MessageFailure("Database is corrupted."))
            }
        } else {
            val workspaceId = workspaceContext.getActiveWorkspaceId()
            if (workspaceId.isNullOrEmpty()) {
                // An empty active ID falls back to the first credential's workspace, so the
                // credential list order decides the pick.
                Either.Success(credentials.first().workspaceId)
            } else {
                Either.Success(workspaceId)
            }
        }
    }
}
