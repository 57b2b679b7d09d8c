/*
 * Forwards a snooze length in milliseconds for a workspace user to the api.
 */
package app.workspace

import com.alrilia.feature.workspace.WorkspaceRepository

suspend fun WorkspaceRepository.updateSnoozeSuspend(
    workspaceId: String,
    userId: String,
    snoozeMillis: Long
) = api.snoozeNotifications(workspaceId, userId, snoozeMillis)
