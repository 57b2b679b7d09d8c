package app.time

import app.calls.scope.DateTimeUtils
import app.workspace.ActiveWorkspaceStore
import app.workspace.UserIdStore

/** The date of these epoch millis in the workspace's time zone, or "" when there is none. */
fun Long.formatDateOrEmpty(timezone: ActiveWorkspaceStore): String = DateTimeUtils.formatDateOrEmpty(this, timezone)

fun Long.formatDateOrEmpty(timezone: UserIdStore): String = DateTimeUtils.formatDateOrEmpty(this, timezone)

/** The short time of day of these epoch millis in the workspace's time zone. */
fun Long.formatShortTime(timezone: ActiveWorkspaceStore): String = DateTimeUtils.formatShortTime(this, timezone)

fun Long.formatShortTime(timezone: UserIdStore): String = DateTimeUtils.formatShortTime(this, timezone)
