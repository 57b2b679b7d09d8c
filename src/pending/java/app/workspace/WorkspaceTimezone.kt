package app.workspace

import org.threeten.bp.ZoneId

/**
 * The time zone the workspace screens show times in, kept in [WorkspacePreferences] under
 * WORKSPACE_TIMEZONE.
 */
class WorkspaceTimezone(private val workspaceContext: WorkspacePreferences) {

    fun zoneId(): ZoneId = ZoneId.of(workspaceContext.timezoneId)

    fun setZoneId(zoneId: String) {
        workspaceContext.setUserId(zoneId)
    }
}
