package app.schedule

import androidx.lifecycle.viewModelScope
import app.ui.showConfirmDialog
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import scheduledmessages.ScheduleOption

// The options of a scheduled message, in the order the sheet's results name them.
private typealias Delete = ScheduleOption.OptionA
private typealias Cancel = ScheduleOption.OptionB
private typealias Reschedule = ScheduleOption.OptionC
private typealias Select = ScheduleOption.OptionD
private typealias SendNow = ScheduleOption.OptionE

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
            is Cancel -> {
                val viewModel = fragment.viewModel
                // Cancel unschedules at once in the view model's scope, with no confirmation
                // dialog, and keeps the message as a draft, unlike the Delete branch below.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    DeleteScheduledMessageJob(viewModel, item, false).run()
                }
            }
            is Delete -> {
                // This branch does not delete directly; it only shows a dialog whose confirm button
                // deletes the message and its files for good.
                fragment.showConfirmDialog(
                    null,
                    { fragment.viewModel.viewModelScope.launch(Dispatchers.IO) { DeleteScheduledMessageJob(fragment.viewModel, item, true).run() } },
                    fragment.getString(R.string.schedule_message_options_dialog_delete_title),
                    fragment.getString(R.string.delete_message_info),
                    fragment.getString(R.string.delete),
                )
            }
            is Select -> {
                // If hostCallbacks is null, the selection is dropped without any effect.
                fragment.hostCallbacks?.onSelection(item.channelId, item.scheduledMessageId)
            }
            is Reschedule -> {
                val rescheduleData = ScheduleMessageDialogItem(
                    item.channelId,
                    item.messageText,
                    item.scheduledMessageId,
                    null,
                    item.files.filterNotNull()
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
            is SendNow -> {
                val viewModel = fragment.viewModel
                // Only the id is captured, so the coroutine does not hold the whole item.
                val scheduledMessageId = item.scheduledMessageId
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SendNowCoroutine(viewModel, scheduledMessageId).run()
                }
            }
        }
    }
}
