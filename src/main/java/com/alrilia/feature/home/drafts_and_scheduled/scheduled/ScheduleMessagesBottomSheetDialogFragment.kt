/*
 * Offers three ways to pick when a message is sent: tomorrow, next Monday, or a custom date and
 * time. The pending time is kept in the view model's calendar. Each option changes that calendar,
 * passes viewModel.getNowMillis() to onTimeSelected and then dismisses the sheet. The binding is
 * built by hand, and every listed child view must be present. The view model is created lazily on
 * first access, so it is only built once the click handlers run, after onAttach has injected the
 * component.
 */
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
import app.calls.scope.DateTimeUtils
import app.schedule.ScheduleDateHandler
import app.schedule.ScheduleMessagesViewModel
import java.util.Calendar

class ScheduleMessagesBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<DialogFragmentScheduleMessagesBinding>() {

    companion object {
        const val FLAG_NONE = 0
    }

    // this listener is triggered when date and time is being set
    var onTimeSelected: (Long) -> Unit = {}
    /**
     * This is shared by every handler below, and its calendar is the single place where the chosen
     * send time is stored and changed.
     */
    val viewModel by viewModels<ScheduleMessagesViewModel> { viewModelFactory }

    /**
     * The view is inflated without being attached to the container. tvDate, tvScheduleMessageTitle
     * and tvTime must exist, but they are only checked and are not stored in the binding. If any
     * lookup fails, a NullPointerException is thrown instead of returning a partial binding.
     */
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
                                                    // The layout's root must be a LinearLayout, or this
                                                    // cast throws a ClassCastException.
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
        // missingId still holds the id set just before the lookup that failed. For example, if
        // etTime is absent, it is R.id.etTime, and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before the view exists, so that viewModelFactory is ready
        // when viewModel is first read.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The Boolean passed to setNextScheduleDate picks between the two quick options: false for
        // tomorrow, true for next Monday. The value passed to the callback is read after the view
        // model has been updated.
        binding.tvTomorrow.setOnClickListener {
            viewModel.setNextScheduleDate(false)
            onTimeSelected(viewModel.getNowMillis())
            dismiss()
        }
        // This works like the tomorrow option but passes true, and it also reports the time and
        // closes the sheet in one tap.
        binding.tvNextMonday.setOnClickListener {
            viewModel.setNextScheduleDate(true)
            onTimeSelected(viewModel.getNowMillis())
            dismiss()
        }
        binding.tvCustomTime.setOnClickListener {
            // Moves the schedule to the start of the next hour. Because Calendar.add carries into
            // the date, 14:37 becomes 15:00 and 23:37 becomes 00:00 the next day.
            viewModel.calendar.add(Calendar.HOUR_OF_DAY, 1)
            // Only the minute is cleared here. Seconds and milliseconds keep whatever the calendar
            // already held.
            viewModel.calendar.set(Calendar.MINUTE, 0)
            binding.layoutCustomTime.visibility = View.VISIBLE
            // This blocks repeat taps. Each tap would otherwise move the time forward by another
            // hour, so 15:00 would become 16:00 on a second tap.
            binding.tvCustomTime.isClickable = false
            // Both texts read the scheduled time after the calendar change above.
            binding.etDate.setText(
                DateTimeUtils.formatWithPattern("EE, MMM dd", viewModel.getNowMillis(), workspaceTimezone)
            )
            binding.etTime.setText(DateTimeUtils.formatShortTime(viewModel.getNowMillis(), workspaceTimezone))
        }
        // Both fields open the same picker with the same calendar object. The flag selects the
        // material calendar style for the date field only.
        binding.etDate.setOnClickListener { showDateTimePicker(viewModel.calendar, true) }
        binding.etTime.setOnClickListener { showDateTimePicker(viewModel.calendar, false) }
        // The debounced listener stops quick double taps from firing the callback twice. It sends
        // whatever time the calendar holds, even if the custom section was never opened.
        binding.btnScheduleMessage.setDebouncedClickListener {
            onTimeSelected(viewModel.getNowMillis())
            dismiss()
        }
    }

    fun showDateTimePicker(
        calendar: Calendar,
        useMaterialCalendar: Boolean
    ) {
        // Tabs are turned off and the calendar is passed in as a Serializable, because Calendar
        // implements it.
        val dialog = TimeAndDatePickerDialog().apply {
            arguments = bundleOf(
                "ARG_SHOULD_USE_TABS" to false,
                "ARG_CALENDAR" to calendar,
                "ARG_USE_MATERIAL_CALENDAR" to useMaterialCalendar
            )
        }
        // The picker's result goes to ScheduleDateHandler, which is given this fragment, rather
        // than to a lambda defined here.
        dialog.onDateSelectedListener = ScheduleDateHandler(this)
        // The picker is shown on the parent fragment manager, so it is added beside this sheet
        // instead of as a child of it.
        dialog.show(parentFragmentManager, "TimeAndDate")
    }
}
