/*
 * On invoke, calls the API's turnDndOff for the stored workspace and user and returns that call's
 * result.
 */
package app.workspace

import com.alrilia.feature.workspace.WorkspaceRepository

class TurnOffDndSuspendFunction(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceId: String,
    private val userId: String,
) {
    suspend operator fun invoke() = workspaceRepository.api.turnDndOff(workspaceId, userId)
}
