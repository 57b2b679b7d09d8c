/*
 * Callback given to the schedule bottom sheet. When a time is picked, it passes that timestamp,
 * with the draft's channel, text, scheduled-message id and draft id, to the fragment's schedule
 * view model.
 */
package app.drafts.ui

import app.schedule.ScheduleMessageDialogItem
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment

internal class ScheduleTimeHandler(
    private val fragment: DraftsFragment,
    private val scheduleItem: ScheduleMessageDialogItem
) : Function1<Long, Unit> {

    override fun invoke(timestamp: Long) {
        fragment.scheduleViewModel.scheduleMessage(
            scheduleItem.channelId,
            timestamp,
            scheduleItem.messageText,
            scheduleItem.scheduledMessageId,
            scheduleItem.draftId
        )
    }
}
