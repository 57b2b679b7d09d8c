/*
 * Turns a custom-status clear-after choice into an absolute expiry in epoch milliseconds. The
 * expiration string is parsed into a ClearAfter preset; only CUSTOM with an expiresAt uses that
 * explicit date-time, and every other case goes to expiryMillisFor, which adds a fixed offset to
 * now or finds an end-of-day instant in a zone.
 */
package app.customstatus

import app.calls.scope.DateTimeUtils
import app.expiry.ExpiresAt
import app.workspace.ActiveWorkspaceStore
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.TemporalAdjusters

object CustomStatusExpiry {

    /**
     * A CUSTOM preset with a null expiresAt falls through to expiryMillisFor, which has no CUSTOM
     * branch and so throws.
     */
    fun resolveExpiryMillis(
        expiresAt: ExpiresAt?,
        expiration: String,
        workspaceTimezone: ActiveWorkspaceStore,
    ): Long {
        val preset = ClearAfter.fromValue(expiration)
        return if (preset == ClearAfter.CUSTOM && expiresAt != null) {
            DateTimeUtils.convertToZone(expiresAt.dateTime, workspaceTimezone)
        } else {
            expiryMillisFor(preset, workspaceTimezone)
        }
    }

    fun expiryMillisFor(expiration: ClearAfter, workspaceTimezone: ActiveWorkspaceStore): Long {
        val now = DateTimeUtils.currentEpochMillis()
        return when (expiration) {
            // Offsets are in milliseconds: 30 * 60 * 1000 adds 1,800,000 to now.
            ClearAfter.MIN_30 -> now + 30 * 60 * 1000L
            ClearAfter.HOUR_1 -> now + 60 * 60 * 1000L
            ClearAfter.HOUR_4 -> now + 4 * 60 * 60 * 1000L
            // The clock is read again and placed in a zone from the workspace store, so the day
            // boundary follows that zone rather than the device's.
            ClearAfter.TODAY -> {
                val localDate = DateTimeUtils.currentEpochMillis()
                val zone = ZoneId.of(workspaceTimezone.getWorkspaceId())
                val zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(localDate), zone)
                DateTimeUtils.endOfDayMillis(zonedDateTime)
            }
            ClearAfter.THIS_WEEK -> {
                val localDate = DateTimeUtils.currentEpochMillis()
                val zone = ZoneId.of(workspaceTimezone.getWorkspaceId())
                val zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(localDate), zone)
                // The week ends on the coming Sunday (or today, if it is Sunday)
                val sunday = zonedDateTime.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                DateTimeUtils.endOfDayMillis(sunday)
            }

            // Far-future timestamp standing for a status that never expires
            ClearAfter.NEVER -> 7000 * 1000000000L
            else -> error("Unsupported expiration")
        }
    }
}
