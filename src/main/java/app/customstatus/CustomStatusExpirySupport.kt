package app.customstatus

import app.calls.scope.DateTimeUtils
import app.workspace.ActiveWorkspaceStore

/** The custom status expiry names the zone conversion by this name. */
internal fun DateTimeUtils.convertToZone(millis: Long, timezone: ActiveWorkspaceStore): Long =
    convertToTimeZone(millis, timezone)

/** The zone id held by the store, as the expiry code reads it. */
internal fun ActiveWorkspaceStore.getWorkspaceId(): String? = workspaceId
