/*
 * Handles the fragment result for a scheduled draft. When the fragment has a selected draft, it
 * turns it into a schedule item and opens the schedule bottom sheet, and the time picked there
 * goes to ScheduleTimeHandler. The result stored under SCHEDULE_DRAFT_KEY is then cleared, whether
 * or not a draft was selected.
 */
package app.drafts.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment

internal class ScheduleResultListener(
    private val fragment: DraftsFragment,
    private val fragmentManager: FragmentManager,
) : FragmentResultListener {

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        fragment.selectedDraft?.let {
            val scheduleMessageItem = it.toScheduleMessageDialogItem()
            val dialog = ScheduleMessagesBottomSheetDialogFragment().apply {
                onTimeSelected = ScheduleTimeHandler(fragment, scheduleMessageItem)
            }
            dialog.show(fragment.parentFragmentManager, "ScheduleMessageBottomSheetDialog")
        }
        fragmentManager.clearFragmentResult("SCHEDULE_DRAFT_KEY")
    }
}
