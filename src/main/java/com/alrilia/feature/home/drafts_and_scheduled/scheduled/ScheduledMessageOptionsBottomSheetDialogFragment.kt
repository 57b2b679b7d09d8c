package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.ui.binding.FragmentScheduledMessageOptionsBottomSheetBinding
import scheduledmessages.ScheduleOption

/**
 * Options sheet for one scheduled message. It holds no message data and reports only the chosen
 * action, so the fragment that opened it must already know which item was picked.
 */
class ScheduledMessageOptionsBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<FragmentScheduledMessageOptionsBottomSheetBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemEdit.setOnClickListener {
            // Every option sends the same key, on the activity's fragment manager where the opener
            // listens, and only the action value under
            // RESULT_ACTION_SCHEDULE_MESSAGE_KEY differs. That key must match the listener
            // registered by the opener.
            requireActivity().supportFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.EDIT)
            )
            // The result is set before dismissing. dialog is null-checked because the sheet may
            // not be showing as a dialog.
            dialog?.dismiss()
        }

        binding.itemSendNow.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.SEND_NOW)
            )
            dialog?.dismiss()
        }

        binding.itemReschedule.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.RESCHEDULE)
            )
            dialog?.dismiss()
        }

        binding.itemCancel.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.CANCEL)
            )
            dialog?.dismiss()
        }

        binding.itemDelete.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.DELETE)
            )
            dialog?.dismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentScheduledMessageOptionsBottomSheetBinding.inflate(inflater, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }
}

/**
 * The bundle key of the chosen option; the opener reads it under the result key itself.
 */
private const val RESULT_ACTION_SCHEDULE_MESSAGE_KEY = "SCHEDULE_MESSAGE_RESULT"

/**
 * The options of the sheet, as the ScheduleOption that the opener's handler receives.
 */
private object ScheduledMessageOptionsAction {
    val DELETE: ScheduleOption = ScheduleOption.OptionA
    val CANCEL: ScheduleOption = ScheduleOption.OptionB
    val RESCHEDULE: ScheduleOption = ScheduleOption.OptionC
    val EDIT: ScheduleOption = ScheduleOption.OptionD
    val SEND_NOW: ScheduleOption = ScheduleOption.OptionE
}
