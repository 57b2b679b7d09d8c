package com.alrilia.feature.home.drafts_and_scheduled.scheduled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog
import com.alrilia.databinding.DialogFragmentScheduleMessagesBinding
import app.insets.setDebouncedClickListener
import app.listeners.ConversationClickListener
import app.listeners.MultiActionClickListener
import schedule.ScheduleDateFieldListener
import app.schedule.ScheduleDateHandler
import app.schedule.ScheduleMessagesViewModel
import schedule.ScheduleShortcutListener
import schedule.ScheduleTimeFieldListener
import java.util.Calendar

class ScheduleMessagesBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentScheduleMessagesBinding>() {

    companion object {
        const val FLAG_NONE = 0
    }

    // this listener is triggered when date and time is being set
    var onTimeSelected: (Long) -> Unit = {}
    /**
     * The factory is read lazily on first access, so viewModel must not be touched before onAttach
     * has run the injection.
     */
    val viewModel by viewModels<ScheduleMessagesViewModel> { viewModelFactory }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentScheduleMessagesBinding {
        val view = inflater.inflate(R.layout.dialog_fragment_schedule_messages, container, false)
        // each required child view is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.btnScheduleMessage
        val btnScheduleMessage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnScheduleMessage)
        if (btnScheduleMessage != null) {
            missingId = R.id.etDate
            val etDate = ViewBindings.findChildViewById<EditText>(view, R.id.etDate)
            if (etDate != null) {
                missingId = R.id.etTime
                val etTime = ViewBindings.findChildViewById<EditText>(view, R.id.etTime)
                if (etTime != null) {
                    missingId = R.id.layoutCustomTime
                    val layoutCustomTime = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutCustomTime)
                    if (layoutCustomTime != null) {
                        missingId = R.id.tvCustomTime
                        val tvCustomTime = ViewBindings.findChildViewById<TextView>(view, R.id.tvCustomTime)
                        if (tvCustomTime != null) {
                            missingId = R.id.tvDate
                            // tvDate, tvScheduleMessageTitle and tvTime must exist in the layout,
                            // but they are only checked and not stored in the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvDate) != null) {
                                missingId = R.id.tvErrorDate
                                val tvErrorDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvErrorDate)
                                if (tvErrorDate != null) {
                                    missingId = R.id.tvNextMonday
                                    val tvNextMonday = ViewBindings.findChildViewById<TextView>(view, R.id.tvNextMonday)
                                    if (tvNextMonday != null) {
                                        missingId = R.id.tvScheduleMessageTitle
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvScheduleMessageTitle) != null) {
                                            missingId = R.id.tvTime
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTime) != null) {
                                                missingId = R.id.tvTomorrow
                                                val tvTomorrow = ViewBindings.findChildViewById<TextView>(view, R.id.tvTomorrow)
                                                if (tvTomorrow != null) {
                                                    // The layout root is cast to LinearLayout, so a
                                                    // different root type fails here with a
                                                    // ClassCastException rather than the missing-view
                                                    // error below.
                                                    return DialogFragmentScheduleMessagesBinding(
                                                        view as LinearLayout,
                                                        btnScheduleMessage,
                                                        etDate,
                                                        etTime,
                                                        layoutCustomTime,
                                                        tvCustomTime,
                                                        tvErrorDate,
                                                        tvNextMonday,
                                                        tvTomorrow
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The message names the first absent view by its full resource name, in the form
        // "package:id/etTime".
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection follows super.onAttach and must come before anything reads viewModelFactory.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTomorrow.setOnClickListener(
            ConversationClickListener(2, this)
        )
        binding.tvNextMonday.setOnClickListener(ScheduleShortcutListener(this, 0))
        binding.tvCustomTime.setOnClickListener(MultiActionClickListener(this, binding, 1))
        binding.etDate.setOnClickListener(ScheduleDateFieldListener(this, 0))
        binding.etTime.setOnClickListener(ScheduleTimeFieldListener(this, 0))
        // onTimeSelected runs before dismiss(), so the caller gets the value while this fragment
        // is still attached. If no callback was assigned, the default no-op ignores it.
        binding.btnScheduleMessage.setDebouncedClickListener {
            onTimeSelected(viewModel.getNowMillis())
            dismiss()
        }
    }

    fun showDateTimePicker(
        calendar: Calendar,
        useMaterialCalendar: Boolean
    ) {
        val dialog = TimeAndDatePickerDialog().apply {
            // Calendar is Serializable, so bundleOf stores it that way and the picker gets its own
            // deserialized instance after recreation.
            arguments = bundleOf(
                "ARG_SHOULD_USE_TABS" to false,
                "ARG_CALENDAR" to calendar,
                "ARG_USE_MATERIAL_CALENDAR" to useMaterialCalendar
            )
        }
        // The handler is set on the instance and not in the arguments, so a picker rebuilt from
        // saved state has no handler attached.
        dialog.onDateSelected = ScheduleDateHandler(this)
        dialog.show(parentFragmentManager, "TimeAndDate")
    }
}
