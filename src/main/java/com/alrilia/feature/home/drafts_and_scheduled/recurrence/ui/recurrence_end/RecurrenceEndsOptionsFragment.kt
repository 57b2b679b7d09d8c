/*
 * Lets the user choose when a recurring scheduled message stops: never, after a number of
 * occurrences, or on a date no earlier than today. The choice starts from the activity-scoped
 * ScheduleMessagesViewModel state and is held in selectedEnd while the sheet is open. It is
 * written back through updateRecurrenceEnd only on save, and closing discards it. bindEndItem
 * turns selectedEnd into the radio checks, visible sections, keyboard and save-button state, and
 * it runs on start, after a radio change and after a date is picked.
 */
package com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.alrilia.R
import com.alrilia.core.platform.BaseFullScreenBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem
import com.alrilia.databinding.FragmentEndsRecurrenceOptionsBinding
import app.calls.scope.DateTimeUtils
import app.ui.hideKeyboard
import app.auth.showKeyboard
import app.schedule.ScheduleMessagesViewModel
import java.util.Calendar

class RecurrenceEndsOptionsFragment :
    BaseFullScreenBottomSheetDialogFragment<FragmentEndsRecurrenceOptionsBinding>() {

    /**
     * Scoped to the activity, so the screen that opened this sheet sees the saved end through the
     * same view model instance.
     */
    val viewModel: ScheduleMessagesViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Working copy of the choice; a radio change, a typed count or a picked date replaces it, but
     * nothing outside sees it until save.
     */
    var selectedEnd: RecurrenceEndItem = RecurrenceEndItem.Never
    private val radioListener = RadioListener()

    // TextWatcher to handle non-empty number input
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            editable?.let { text ->
                val value = text.toString().toIntOrNull() ?: noOccurrences
                selectedEnd = RecurrenceEndItem.Occurrences(value)
                binding.btnSave.isEnabled = value > 0
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEndsRecurrenceOptionsBinding
            .inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read when the view is created, so a new view starts from the value last saved to the
        // view model rather than from an unsaved edit.
        selectedEnd = viewModel.uiState.value.recurrenceEndSelected
        binding.topAppBar.setNavigationOnClickListener { onCloseClicked() }
        binding.btnSave.setOnClickListener { onSaveClicked() }
        binding.specificDate.setOnClickListener { onSpecificDateClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Re-applied on every start so the controls match selectedEnd, for example after returning
        // from the background.
        bindEndItem(selectedEnd)

        binding.etOccurrence.addTextChangedListener(textWatcher)
    }

    override fun onStop() {
        super.onStop()
        // Paired with the add in onStart, so typed text only updates selectedEnd while the sheet
        // is started.
        binding.etOccurrence.removeTextChangedListener(textWatcher)
    }

    private fun onCloseClicked() {
        binding.etOccurrence.hideKeyboard()
        // Pops without calling the view model, so any unsaved choice is dropped.
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun onSaveClicked() {
        binding.etOccurrence.hideKeyboard()
        viewModel.updateRecurrenceEnd(selectedEnd)
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun onSpecificDateClicked() {
        binding.etOccurrence.hideKeyboard()
        // Reopening the picker starts on the date already chosen; otherwise it starts on the
        // current time.
        val currentSelection =
            if (selectedEnd is RecurrenceEndItem.SpecificDate) {
                (selectedEnd as RecurrenceEndItem.SpecificDate).timeMillis
            } else {
                DateTimeUtils.currentEpochMillis()
            }
        showDatePickerModal(currentSelection)
    }

    private fun showDatePickerModal(currentSelection: Long) {
        val now = DateTimeUtils.currentEpochMillis()

        // DateValidatorPointForward.from(now) disables days before now, so a past end date cannot
        // be picked.
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setSelection(currentSelection)
            .setCalendarConstraints(
                CalendarConstraints.Builder().setValidator(
                    DateValidatorPointForward.from(now),
                ).build(),
            )
            .build()

        // The picked millis replace selectedEnd, and the row is rebound to show the formatted
        // date.
        datePicker.addOnPositiveButtonClickListener {
            selectedEnd = RecurrenceEndItem.SpecificDate(it)
            bindEndItem(selectedEnd)
        }
        datePicker.addOnNegativeButtonClickListener {
            datePicker.dismiss()
        }
        datePicker.show(parentFragmentManager, "RecurrenceEndsOptionsFragment")
    }

    private fun bindEndItem(item: RecurrenceEndItem) {
        // Detached while checking the buttons so the listener isn't triggered by the update itself
        binding.rgEndsRecurrence.setOnCheckedChangeListener(null)

        val never = item is RecurrenceEndItem.Never
        binding.radioNever.isChecked = never
        val occurrence = item is RecurrenceEndItem.Occurrences
        binding.radioAfter.isChecked = occurrence
        val specificDate = item is RecurrenceEndItem.SpecificDate
        binding.radioSpecificDate.isChecked = specificDate

        binding.rgEndsRecurrence.setOnCheckedChangeListener(radioListener)

        binding.occurrences.isVisible = occurrence
        binding.specificDate.isVisible = specificDate
        // The shared container is shown when either the count field or the date row is visible,
        // and hidden for Never.
        binding.customOptions.isVisible = occurrence || specificDate

        when (item) {
            is RecurrenceEndItem.Never -> {
                binding.etOccurrence.hideKeyboard()
                // Never needs no further input, so save is always allowed.
                binding.btnSave.isEnabled = true
            }

            is RecurrenceEndItem.Occurrences -> {
                // A count of 0, which is set when "After" is first checked, shows an empty field
                // instead of "0".
                val text = if (item.count > 0) item.count.toString() else ""
                // Removing the watcher around setText stops programmatic text from rebuilding
                // selectedEnd or toggling the save button.
                binding.etOccurrence.removeTextChangedListener(textWatcher)
                binding.etOccurrence.setText(text)
                // Puts the cursor at the end of the restored count.
                binding.etOccurrence.setSelection(text.length)
                binding.etOccurrence.addTextChangedListener(textWatcher)
                binding.etOccurrence.showKeyboard()
            }

            is RecurrenceEndItem.SpecificDate -> {
                val now = DateTimeUtils.currentEpochMillis()
                val endCalendar = Calendar.getInstance()
                endCalendar.timeInMillis = item.timeMillis
                val nowCalendar = Calendar.getInstance()
                nowCalendar.timeInMillis = now
                // The year is only shown when the end date is not in the current year
                val formatPattern = if (endCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
                    "EE, MMMM dd"
                } else {
                    "EE, MMMM dd, yyyy"
                }
                // The date row uses the pattern chosen above, e.g. an end date in next year
                // includes ", yyyy".
                val formattedDate = DateTimeUtils.formatRelativeDay(
                    item.timeMillis,
                    requireContext(),
                    formatPattern,
                    workspaceContext,
                    true,
                )
                binding.tvSpecificDate.text = formattedDate
                binding.etOccurrence.hideKeyboard()
                binding.btnSave.isEnabled = true
            }
        }
    }

    companion object {
        /**
         * Count meaning nothing entered yet; a fresh "After" choice and empty or invalid text both
         * map to it.
         */
        const val noOccurrences = 0
    }

    /**
     * Runs only on user taps, because bindEndItem detaches it while it sets the checks. Each tap
     * builds a default item for the chosen option and rebinds.
     */
    private inner class RadioListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            selectedEnd = when (checkedId) {
                R.id.radio_never -> {
                    RecurrenceEndItem.Never
                }

                R.id.radio_after -> {
                    RecurrenceEndItem.Occurrences(noOccurrences)
                }

                R.id.radio_specific_date -> {
                    // Defaults to the current time until a date is picked, so the row immediately
                    // shows today's date.
                    RecurrenceEndItem.SpecificDate(DateTimeUtils.currentEpochMillis())
                }

                else -> {
                    // Any unexpected id falls back to Never.
                    RecurrenceEndItem.Never
                }
            }
            bindEndItem(selectedEnd)
        }
    }
}
