/*
 * Shows a reminder date-and-time dialog sized to a share of the usable screen width, with built-in
 * date and time pickers on optional tabs, and can also open a material date picker over it. Three
 * arguments decide whether tabs show, which calendar to start from and whether the material picker
 * opens. Picker changes go to RemindMeViewModel for validation, and its events enable or disable
 * OK. Pressing OK sends the full date and time to the view model, and a later selected event
 * passes epoch millis to onDateSelectedListener and closes the dialog. The material picker path
 * skips the view model and calls the listener directly.
 */
package com.alrilia.feature.conversation.remind_me.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.binding.TimeAndDatePickerBinding
import app.calls.scope.DateTimeUtils
import app.workspace.ActiveWorkspaceStore
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.alrilia.R
import com.alrilia.core.platform.BaseDialogFragment
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

class TimeAndDatePickerDialog : BaseDialogFragment<TimeAndDatePickerBinding>() {

    @Inject
    lateinit var viewModelFactory2: viewmodel.ViewModelFactory

    private val viewModel by viewModels<RemindMeViewModel> { viewModelFactory2 }

    /**
     * Called with epoch millis from two paths: the view model's selected event after OK, or the
     * material picker's positive button.
     */
    var onDateSelectedListener: (time: Long) -> Unit = {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory must be injected here, before onViewCreated first touches the lazily built
        // viewModel, or the lateinit access throws.
        component.inject(this)
    }

    /**
     * Passing false for attachToParent makes the inflater return the layout's own root without
     * adding it to the group.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): TimeAndDatePickerBinding =
        TimeAndDatePickerBinding.inflate(inflater, group, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All three values come from the fragment arguments, so requireArguments throws if the
        // dialog was created without them.
        val shouldUseTabs = requireArguments().getBoolean(ARG_SHOULD_USE_TABS)
        val calendar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_CALENDAR, Calendar::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_CALENDAR) as? Calendar
        }
        val shouldUseMaterialCalendar = requireArguments().getBoolean(ARG_USE_MATERIAL_CALENDAR)

        dialog!!.window?.let { dialogWindow ->
            val swidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().windowManager.currentWindowMetrics.let { metrics ->
                    val insets =
                        metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                    // The usable width is the window bounds minus the left and right system bar
                    // insets, for example 2400 - 0 - 126 = 2274 with a side navigation bar.
                    metrics.bounds.width() - insets.left - insets.right
                }
            } else {
                // rootWindowInsets can be null when the view is not attached, and then the full
                // display width is used.
                view.rootWindowInsets?.let { windowInsets ->
                    val insets =
                        WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).getInsets(
                            WindowInsetsCompat.Type.systemBars(),
                        )
                    (resources.displayMetrics.widthPixels - insets.left - insets.right)
                } ?: resources.displayMetrics.widthPixels
            }
            dialogWindow.setLayout((swidth * DIALOG_WIDTH_PERCENT).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogWindow.setGravity(Gravity.CENTER)
        }

        binding!!.run {
            tabLayout.isVisible = shouldUseTabs
            calendar?.let {
                with(viewModel) {
                    val year = it.get(Calendar.YEAR)
                    val month = it.get(Calendar.MONTH)
                    val dayOfMonth = it.get(Calendar.DAY_OF_MONTH)
                    // A passed calendar seeds the view model with its date, with the month
                    // zero-based as Calendar.MONTH gives it, and then with its hour and minute.
                    viewModelScope.launch { onDateSelected(year, month, dayOfMonth) }
                }
                with(viewModel) {
                    val hourOfDay = it.get(Calendar.HOUR_OF_DAY)
                    val minuteOfHour = it.get(Calendar.MINUTE)
                    viewModelScope.launch { onTimeSelected(hourOfDay, minuteOfHour) }
                }
            } ?: datePicker.init(
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                DEFAULT_VALUE,
                dateChangedListener
            ).also {
                // Days before the current moment cannot be picked in the built-in date picker.
                datePicker.minDate = DateTimeUtils.currentEpochMillis()
            }


            if (shouldUseMaterialCalendar) {
                val materialCalendarBuilder = CalendarConstraints.Builder()
                // The month list starts at the current month, and the validator disables days
                // before today.
                materialCalendarBuilder.setStart(DateTimeUtils.currentEpochMillis())
                materialCalendarBuilder.setValidator(
                    DateValidatorPointForward.now()
                )

                val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                datePickerBuilder.setTitleText(getString(R.string.material_calendar_title))
                // Without a passed calendar, the picker opens on today in UTC milliseconds.
                datePickerBuilder.setSelection(calendar?.timeInMillis ?: MaterialDatePicker.todayInUtcMilliseconds())
                datePickerBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                datePickerBuilder.setCalendarConstraints(materialCalendarBuilder.build())

                datePickerBuilder.build().apply {
                    // Whenever the material picker is dismissed, for any reason, this dialog is
                    // dismissed with it.
                    addOnDismissListener { this@TimeAndDatePickerDialog.dismiss() }
                }.apply {
                    show(this@TimeAndDatePickerDialog.parentFragmentManager, "DatePicker")
                    addOnPositiveButtonClickListener { selection ->
                        // Keeps the time of day of the passed calendar on the picked date
                        val selectedDate = Calendar.getInstance().apply {
                            // The selection is the UTC midnight of the picked day, so the day is
                            // read in UTC and set in the device zone. Without a passed calendar,
                            // the time of day stays whatever that instant gives.
                            timeInMillis = selection
                            // For example, a pick of the 14th in a zone five hours behind UTC
                            // reads as the 13th at 19:00 locally. Reading it in UTC restores the
                            // 14th, and a passed 09:30 calendar gives the 14th at 09:30 local
                            // time.
                            val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
                            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                            calendar?.let { initial ->
                                set(Calendar.HOUR_OF_DAY, initial.get(Calendar.HOUR_OF_DAY))
                                set(Calendar.MINUTE, initial.get(Calendar.MINUTE))
                            }
                        }
                        this@TimeAndDatePickerDialog.onDateSelectedListener(selectedDate.timeInMillis)
                    }
                    addOnNegativeButtonClickListener { this@TimeAndDatePickerDialog.dismiss() }
                }
            }

            // The time picker follows the device's 12- or 24-hour setting.
            val is24Hour = DateFormat.is24HourFormat(requireContext())
            timePicker.setIs24HourView(is24Hour)
            timePicker.setOnTimeChangedListener(timeChangedListener)
            // The tabs only toggle visibility, so both pickers keep their values while hidden.
            timePickerTab.setOnClickListener {
                datePicker.isVisible = false
                timePicker.isVisible = true
            }
            datePickerTab.setOnClickListener {
                timePicker.isVisible = false
                datePicker.isVisible = true
            }
            btnOK.setOnClickListener {
                // Nothing is returned here. The result arrives through isTimeValidState as
                // OnRemindMeTimeSelectedEvent.
                viewModel.setSelectedDate(
                    datePicker.year,
                    datePicker.month,
                    datePicker.dayOfMonth,
                    timePicker.hour,
                    timePicker.minute
                )
            }
            btnCancel.setOnClickListener {
                dismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so events are handled
            // even while the dialog is stopped, and the collection ends when the view is
            // destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.isTimeValidState.collect { event ->
                    when (event) {
                        is RemindMeViewModel.Event.OnRemindMeTimeSelectedEvent -> {
                            onDateSelectedListener(event.timeMillis)
                            dismiss()
                        }

                        is RemindMeViewModel.Event.IsSelectedTimeValidEvent -> {
                            binding!!.apply {
                                // The OK button and the warning text always take opposite states
                                // for the same validity flag.
                                btnOK.isEnabled = event.isTimeValid
                                tvTimeNotValid.isVisible = event.isTimeValid.not()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedTime.collect {
                    // Without a calendar, the time is five minutes past the emitted one. For
                    // example, an emitted 10:20 shows 10:25 and 10:57 shows 11:02.
                    val fiveLater = (it.clone() as Calendar).apply { add(Calendar.MINUTE, 5) }
                    binding!!.timePicker.apply {
                        // The passed calendar's hour and minute take priority, so each emission
                        // re-applies them, and the emitted time is used only when no calendar was
                        // passed.
                        hour = calendar?.get(Calendar.HOUR_OF_DAY) ?: fiveLater.get(Calendar.HOUR_OF_DAY)
                        minute = calendar?.get(Calendar.MINUTE) ?: fiveLater.get(Calendar.MINUTE)
                    }
                }
            }
        }
    }

    /**
     * Any time change re-runs validation with the date picker's current date and the picked time.
     * After the view is destroyed, binding is null and the listener returns without validating.
     */
    private val timeChangedListener =
        TimePicker.OnTimeChangedListener { _, hourOfDay, minute ->
            viewModel.validateDate(
                binding?.datePicker?.year
                    ?: return@OnTimeChangedListener,
                binding?.datePicker?.month
                    ?: return@OnTimeChangedListener,
                binding?.datePicker?.dayOfMonth
                    ?: return@OnTimeChangedListener,
                hourOfDay,
                minute
            )
        }
    /**
     * The new date is paired with the time picker's current hour and minute for validation. This
     * listener is registered only through init in the no-calendar branch.
     */
    private val dateChangedListener =
        object : DatePicker.OnDateChangedListener
        {
            // p1 is the year, p2 is the zero-based month and p3 is the day of the month, in
            // DatePicker's callback order.
            override fun onDateChanged(
                p0: DatePicker,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
                viewModel.validateDate(
                    p1,
                    p2,
                    p3,
                    binding!!.timePicker.hour,
                    binding!!.timePicker.minute
                )
            }
        }

    /**
     * These keys must be put in the arguments by whoever creates the dialog, since onViewCreated
     * reads all three.
     */
    companion object {
        const val ARG_SHOULD_USE_TABS = "ARG_SHOULD_USE_TABS"
        const val ARG_CALENDAR = "ARG_CALENDAR"
        const val ARG_USE_MATERIAL_CALENDAR = "ARG_USE_MATERIAL_CALENDAR"
        /**
         * For example, a usable width of 2274 px gives a dialog width of (2274 * 0.8).toInt() =
         * 1819 px.
         */
        const val DIALOG_WIDTH_PERCENT = 0.8
        /**
         * Passed as year, month and day to DatePicker.init when no calendar is given.
         */
        const val DEFAULT_VALUE = 0
    }
}
