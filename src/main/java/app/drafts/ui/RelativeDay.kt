package app.drafts.ui

import android.content.Context
import app.calls.scope.DateTimeUtils
import app.workspace.UserIdStore
import com.alrilia.R

/**
 * The day of a draft as its list shows it: the today label for a draft of today, else its date in
 * the medium style, both in the workspace time zone.
 */
fun DateTimeUtils.formatRelativeDay(millis: Long, context: Context, timezone: UserIdStore): String =
    if (isToday(millis, timezone)) context.getString(R.string.today_label) else formatMediumDate(millis, timezone)
