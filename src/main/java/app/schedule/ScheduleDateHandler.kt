/*
 * Applies a picked time in milliseconds to the schedule-messages bottom sheet. It stores the time
 * in the view model's calendar, then sets the date error label, the schedule button's enabled
 * state and the date and time fields in the workspace timezone.
 */
package app.schedule

import android.view.View
import app.calls.scope.DateTimeUtils
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment

class ScheduleDateHandler(private val fragment: ScheduleMessagesBottomSheetDialogFragment) : (Long) -> Unit {

    override fun invoke(millis: Long) {
        fragment.viewModel.calendar.timeInMillis = millis

        // The error is hidden and the button enabled only while the current time is before
        // getNowMillis(). Each check reads the clock separately.
        fragment.binding.tvErrorDate.setVisibility(
            if (DateTimeUtils.currentEpochMillis() < fragment.viewModel.getNowMillis()) View.GONE else View.VISIBLE
        )
        fragment.binding.btnScheduleMessage.setEnabled(
            DateTimeUtils.currentEpochMillis() < fragment.viewModel.getNowMillis()
        )
        // The date text comes from getNowMillis(), while the time text uses the picked millis.
        fragment.binding.etDate.setText(
            DateTimeUtils.formatWithPattern(
                "EE, MMM dd",
                fragment.viewModel.getNowMillis(),
                fragment.workspaceTimezone
            )
        )
        fragment.binding.etTime.setText(
            DateTimeUtils.formatShortTime(
                millis,
                fragment.workspaceTimezone
            )
        )
    }
}
