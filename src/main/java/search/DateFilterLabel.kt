/*
 * Turns a DateFilter into the text shown for it among the search filters. The two overloads differ
 * only in the type that supplies the time zone. Preset ranges map straight to a fixed string
 * resource and ignore both timestamps. CUSTOM picks one of three templates by which of beforeTs
 * and afterTs is non-null, and formats each present timestamp with the "MMM dd" pattern in the
 * given zone.
 */
package search

import android.content.Context
import app.calls.scope.DateTimeUtils
import app.workspace.ActiveWorkspaceStore
import app.workspace.UserIdStore
import com.alrilia.R

fun DateFilter.dateFilterLabel(
    context: Context,
    beforeTs: Long?,
    afterTs: Long?,
    workspaceTimezone: ActiveWorkspaceStore
): String {
    // Only CUSTOM uses the timestamps; ANY_TIME and any other value not listed fall to the final
    // else and give an empty label.
    return when (this) {
        DateFilter.LAST_7_DAYS -> context.getString(R.string.search_more_filters_last_7_days)
        DateFilter.LAST_30_DAYS -> context.getString(R.string.search_more_filters_last_30_days)
        DateFilter.LAST_3_MONTHS -> context.getString(R.string.search_more_filters_last_3_months)
        DateFilter.LAST_12_MONTHS -> context.getString(R.string.search_more_filters_last_12_months)
        DateFilter.CUSTOM -> {
            when {
                // With both bounds set, the two-argument template gets the formatted beforeTs
                // first and afterTs second.
                beforeTs != null && afterTs != null -> context.getString(R.string.search_more_filters_custom_date, DateTimeUtils.formatWithPattern("MMM dd",
                    beforeTs, workspaceTimezone), DateTimeUtils.formatWithPattern("MMM dd", afterTs, workspaceTimezone))
                // With beforeTs non-null and afterTs null, the single-date start template is used.
                beforeTs != null -> context.getString(R.string.search_more_filters_custom_date_start, DateTimeUtils.formatWithPattern("MMM dd", beforeTs, workspaceTimezone))
                // With only afterTs set, the end template is used; with neither set, the label is
                // an empty string.
                afterTs != null -> context.getString(R.string.search_more_filters_custom_date_end, DateTimeUtils.formatWithPattern("MMM dd", afterTs, workspaceTimezone))
                else -> ""
            }
        }
        else -> ""
    }
}

/** The same label, for a time zone held as a [UserIdStore]. */
fun DateFilter.dateFilterLabel(
    context: Context,
    beforeTs: Long?,
    afterTs: Long?,
    workspaceTimezone: UserIdStore
): String {
    return when (this) {
        DateFilter.LAST_7_DAYS -> context.getString(R.string.search_more_filters_last_7_days)
        DateFilter.LAST_30_DAYS -> context.getString(R.string.search_more_filters_last_30_days)
        DateFilter.LAST_3_MONTHS -> context.getString(R.string.search_more_filters_last_3_months)
        DateFilter.LAST_12_MONTHS -> context.getString(R.string.search_more_filters_last_12_months)
        DateFilter.CUSTOM -> {
            when {
                beforeTs != null && afterTs != null -> context.getString(R.string.search_more_filters_custom_date, DateTimeUtils.formatWithPattern("MMM dd",
                    beforeTs, workspaceTimezone), DateTimeUtils.formatWithPattern("MMM dd", afterTs, workspaceTimezone))
                beforeTs != null -> context.getString(R.string.search_more_filters_custom_date_start, DateTimeUtils.formatWithPattern("MMM dd", beforeTs, workspaceTimezone))
                afterTs != null -> context.getString(R.string.search_more_filters_custom_date_end, DateTimeUtils.formatWithPattern("MMM dd", afterTs, workspaceTimezone))
                else -> ""
            }
        }
        else -> ""
    }
}
