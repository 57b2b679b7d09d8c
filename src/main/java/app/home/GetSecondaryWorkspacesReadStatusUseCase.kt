/*
 * Computes a read status for every stored workspace other than the active one and saves the
 * results in one repository update. Each other workspace is paired with its user id, and user
 * details are fetched for those pairs. Each workspace's unmuted channels then decide between
 * mention-and-thread, unread and read.
 */
package app.home

import app.entities.WorkspaceReadStatusUpdate
import app.feature.handlers.Either
import app.interactor.UseCase
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.database.model.WorkspaceReadStatus
import com.alrilia.feature.workspace.WorkspaceRepository

class GetSecondaryWorkspacesReadStatusUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository,
) : UseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit): Either<Failure, Unit> {
        return loadReadStatuses()
    }


    private suspend fun loadReadStatuses(): Either<Failure, Unit> {
        // Without an active workspace, nothing is fetched or saved and a TooManyRequests failure
        // is returned.
        val currentWorkspaceId = workspaceContext.activeWorkspaceId
                ?: return Either.Failure(Failure.TooManyRequests)

        // All the other workspaces associated with the current user
        val workspaceIdTimezoneList = workspaceRepository.getAllWorkspaces()
                .filter { it.id != currentWorkspaceId }
                .map { it.id to (workspaceRepository.getUserId(it.id) ?: "") }

        // Each pair holds a workspace id and its user id, or an empty string when the repository
        // has no user id.
        val workspacesUserDetails = workspaceRepository.fetchUserDetails(workspaceIdTimezoneList)
        // Only channels whose isMuted is exactly false count; a null flag is dropped like a
        // muted one.
        val workspacesUserUpdates = workspacesUserDetails.map { workspaceUserDetails ->
            val channels = workspaceUserDetails.channels.filter { it.isMuted == false }
            val mentionsCount = channels.sumOf { it.unreadCounts.mentionsCount }
            val threadRoots = channels.flatMap { it.unreadThreadRootIds }.toSet()
            // Mentions or unread thread roots outrank plain unread counts. For example, 0 mentions
            // and no thread roots, with one unmuted channel at unreadCount 3, gives Unread.
            val readStatus = when {
                mentionsCount > 0 || threadRoots.isNotEmpty() -> WorkspaceReadStatus.MentionAndThread(mentionsCount, threadRoots)
                channels.any { it.unreadCounts.unreadCount > 0 } -> WorkspaceReadStatus.Unread
                else -> WorkspaceReadStatus.Read
            }
            WorkspaceReadStatusUpdate(workspaceUserDetails.workspace.id, readStatus)
        }
        // Every computed update is written in a single call before success is reported.
        workspaceRepository.updateWorkspaceUsers(workspacesUserUpdates)
        return Either.Success(Unit)
    }
}
