package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import app.ui.binding.FragmentScheduledMessageOptionsBottomSheetBinding

/**
 * Options sheet for one scheduled message. It holds no message data and reports only the chosen
 * action, so the fragment that opened it must already know which item was picked.
 */
class ScheduledMessageOptionsBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<FragmentScheduledMessageOptionsBottomSheetBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemEdit.setOnClickListener {
            // Every option sends the same key, and only the action value under
            // RESULT_ACTION_SCHEDULE_MESSAGE_KEY differs. That key must match the listener
            // registered by the opener.
            parentFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.EDIT)
            )
            // The result is set before dismissing. dialog is null-checked because the sheet may
            // not be showing as a dialog.
            dialog?.dismiss()
        }

        binding.itemSendNow.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.SEND_NOW)
            )
            dialog?.dismiss()
        }

        binding.itemReschedule.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.RESCHEDULE)
            )
            dialog?.dismiss()
        }

        binding.itemCancel.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                "SCHEDULE_MESSAGE_RESULT",
                bundleOf(RESULT_ACTION_SCHEDULE_MESSAGE_KEY to ScheduledMessageOptionsAction.CANCEL)
            )
            dialog?.dismiss()
        }

        binding.itemDelete.setOnClickListener {
            parentFragmentManager.setFragmentResult(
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
