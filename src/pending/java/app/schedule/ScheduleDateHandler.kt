package app.schedule

import android.view.View
import app.calls.scope.DateTimeUtils
import app.ui.binding.ScheduleMessagesBinding
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment

/**
 * Receives a picked time in milliseconds and refreshes the schedule sheet from it.
 */
class ScheduleDateHandler(private val fragment: ScheduleMessagesBottomSheetDialogFragment) : (Long) -> Unit {

    override fun invoke(millis: Long) {
        // The error label and the schedule button use the same comparison, so the error shows
        // exactly when the button is disabled.
        fragment.viewModel.calendar.timeInMillis = millis

        (fragment.viewBinding!! as ScheduleMessagesBinding).tvErrorDate.setVisibility(
            if (DateTimeUtils.currentEpochMillis() < fragment.viewModel.nowMillis) View.GONE else View.VISIBLE
        )
        (fragment.viewBinding!! as ScheduleMessagesBinding).scheduleBtn.setEnabled(
            DateTimeUtils.currentEpochMillis() < fragment.viewModel.nowMillis
        )
        (fragment.viewBinding!! as ScheduleMessagesBinding).dateToday.setText(
            DateTimeUtils.formatWithPattern(
                "EE, MMM dd",
                fragment.viewModel.nowMillis,
                fragment.workspaceTimezone
            )
        )
        (fragment.viewBinding!! as ScheduleMessagesBinding).monthSelectedDate.setText(
            DateTimeUtils.formatShortTime(
                millis,
                fragment.workspaceTimezone
            )
        )
    }
}
