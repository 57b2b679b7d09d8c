package app.schedule

import androidx.lifecycle.viewModelScope
import app.ui.showSimpleDialog
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import kotlinx.coroutines.launch
import mp.r0_2
import scheduledmessages.ScheduleOption

/**
 * Handles one option picked for a single scheduled message and serves as a plain function callback
 * for that choice.
 */
class ScheduledMessageEventHandler(
    private val fragment: ScheduledMessageFragment,
    private val item: ScheduledMessageItem
) : Function1<ScheduleOption, Unit> {
    override fun invoke(option: ScheduleOption) {
        when (option) {
            is ScheduleOption.DeletePermanently -> {
                val viewModel = fragment.viewModel
                // DeletePermanently deletes at once in the view model's scope, with no
                // confirmation dialog, unlike the Delete branch below.
                viewModel.viewModelScope.launch(r0_2.b) {
                    viewModel.deleteScheduledMessage(item, isPermanent = true)
                }
            }
            is ScheduleOption.Delete -> {
                // This branch does not delete directly; it only shows a dialog with SendNowHandler
                // attached for the confirm button.
                showSimpleDialog(
                    fragment,
                    SendNowHandler(fragment, item),
                    fragment.getString(R.string.schedule_message_options_dialog_delete_title),
                    fragment.getString(R.string.delete_message_info),
                    fragment.getString(R.string.delete),
                )
            }
            is ScheduleOption.Select -> {
                // If hostCallbacks is null, the selection is dropped without any effect.
                fragment.hostCallbacks?.onSelection(item.channelId, item.scheduledMessageId)
            }
            is ScheduleOption.Reschedule -> {
                val rescheduleData = RescheduleData(
                    item.channelId,
                    item.messageText,
                    item.scheduledMessageId,
                    null,
                    item.files
                )
                ScheduleMessagesBottomSheetDialogFragment().apply {
                    // The chosen time goes to ScheduleTimeSelectedHandler along with the current
                    // text and files.
                    this.onTimeSelected = ScheduleTimeSelectedHandler(
                        fragment,
                        rescheduleData
                    )
                }.show(
                    fragment.parentFragmentManager, "ScheduleMessageBottomSheetDialog"
                )
            }
            is ScheduleOption.SendNow -> {
                val viewModel = fragment.viewModel
                // Only the id is captured, so the coroutine does not hold the whole item.
                val scheduledMessageId = item.scheduledMessageId
                viewModel.viewModelScope.launch(r0_2.b) {
                    viewModel.sendNow(scheduledMessageId)
                }
            }
        }
    }
}
