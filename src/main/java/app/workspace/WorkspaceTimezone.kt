package app.workspace

import org.threeten.bp.ZoneId

/**
 * The time zone the workspace screens show times in, kept in [WorkspacePreferences] under
 * WORKSPACE_TIMEZONE (read and written through its [UserIdStore] side).
 */
class WorkspaceTimezone(private val workspaceContext: UserIdStore) {

    fun zoneId(): ZoneId = ZoneId.of(workspaceContext.getUserId())

    fun setZoneId(zoneId: String) {
        workspaceContext.setUserId(zoneId)
    }
}
