/*
 * Receives the chosen send time in milliseconds and schedules the held draft at that time through
 * the fragment's view model, passing the draft's channel, text and IDs through unchanged.
 */
package app.schedule

import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import app.schedule.ScheduleMessageDialogItem

class ScheduleTimeSelectedHandler(private val fragment: ScheduledMessageFragment,
                private val draft: ScheduleMessageDialogItem) : Function1<Long, Unit> {

    override fun invoke(sendAt: Long) {
        val viewModel = fragment.viewModel
        viewModel.scheduleMessage(draft.channelId, sendAt, draft.messageText,
                draft.scheduledMessageId, draft.draftId)
    }
}
