/*
 * Takes a picked time as a Long and stores it on the fragment as scheduledTime, then branches on
 * scheduled. When scheduled is false, it sends the scheduled message to the fragment's channel at
 * once. Otherwise, it saves the schedule sheet into a new Bundle under the key
 * SCHEDULE_MESSAGE_TIME_PICK.
 */
package app.conversation.messages

import android.os.Bundle
import text.FragmentStateHelper
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import androidx.viewbinding.ViewBinding

class ScheduleTimePickHandler(
    private val fragment: BaseMessagesFragment<*>,
    private val scheduled: Boolean,
    private val scheduleSheet: ScheduleMessagesBottomSheetDialogFragment
) : (Long) -> Unit {

    override fun invoke(time: Long) {
        // This is set before either branch, so sendScheduledMessage already sees the new time.
        fragment.scheduledTime = time
        if (!scheduled) {
            fragment.sendScheduledMessage(fragment.channelId)
            return
        }

        val bundle = Bundle(0)
        FragmentStateHelper.saveBundle(
            bundle,
            scheduleSheet,
            "SCHEDULE_MESSAGE_TIME_PICK"
        )
    }
}
