package app.calls.scope

import app.workspace.ActiveWorkspaceStore

/**
 * The date of [millis] in the workspace's time zone: "MMM d" within the current year, "MMM d, yyyy"
 * for other years.
 */
fun formatDateWithYearIfNeeded(millis: Long, timezone: ActiveWorkspaceStore): String {
    val sameYear = DateTimeUtils.formatDate("yyyy", millis, timezone) ==
        DateTimeUtils.formatDate("yyyy", DateTimeUtils.currentEpochMillis(), timezone)
    return DateTimeUtils.formatDate(if (sameYear) "MMM d" else "MMM d, yyyy", millis, timezone)
}

/** These epoch millis as [formatDateWithYearIfNeeded] writes them. */
@JvmName("formatDateWithYearIfNeededOf")
fun Long.formatDateWithYearIfNeeded(timezone: ActiveWorkspaceStore): String =
    formatDateWithYearIfNeeded(this, timezone)
