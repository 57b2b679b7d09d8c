/*
 * Lets the user pick when the custom status being edited clears, and writes that choice into the
 * draft held by the activity-scoped view model when the view is destroyed. On view creation the
 * draft's stored expiration decides which radio to check, and each radio change runs
 * onExpiryChecked. That method stores the ClearAfter value in expiration and, for the custom
 * choice, seeds selection and the date and time rows. The date and time pickers then edit
 * selection in place, and a picked time that is not later than now is rejected. expiration and
 * selection carry the result from these callbacks to onDestroyView, which copies them onto the
 * draft and publishes it again.
 */
package com.alrilia.feature.custom_status.clear_after

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import java.util.Calendar
import java.util.TimeZone
import app.calls.scope.DateTimeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import app.customstatus.CustomStatusViewModel
import app.customstatus.listeners.ClearAfterConfirmListener
import app.customstatus.listeners.ClearAfterSubmitListener
import app.customstatus.listeners.CustomExpiryDate
import com.alrilia.feature.custom_status.componentRoot
import app.ui.binding.ClearAfterBinding

class ClearAfterFragment : BaseFragment<ViewBinding>(), TimePickerDialog.OnTimeSetListener,
    DatePickerDialog.OnDateSetListener {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Taken from the activity's ViewModelProvider, so this screen and SetStatusFragment share one
     * instance and edit the same draft.
     */
    lateinit var viewModel: CustomStatusViewModel

    /**
     * Must be assigned before onDestroyView runs, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var expiration: String

    /**
     * Null until the custom radio is checked. While it is null, both pickers and both picker
     * callbacks do nothing. It is passed as is, null included, to setCustomExpiration in
     * onDestroyView.
     */
    var selection: CustomExpiryDate? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CustomStatusViewModel::class.java]
        with(viewBinding!! as ClearAfterBinding) {
            // The listener is registered before the radio below is pre-checked, so the pre-check
            // itself runs onExpiryChecked and assigns expiration.
            radioGroup.setOnCheckedChangeListener { _, checkedId -> onExpiryChecked(checkedId) }
            textViewDate.setOnClickListener(ClearAfterSubmitListener(this@ClearAfterFragment))
            textViewDateValue.setOnClickListener(ClearAfterConfirmListener(this@ClearAfterFragment))
            imageViewDropDownDate.setOnClickListener { showDatePicker() }
            timeContainer.setOnClickListener { showTimePicker() }
            toolbar.setNavigationOnClickListener {
                // If the fragment has no activity, the click does nothing.
                this@ClearAfterFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        // Maps the draft's stored string back to a ClearAfter value and checks the matching radio.
        // A result outside these seven checks nothing, so expiration keeps whatever value it
        // already has.
        when (ClearAfter.fromValue(viewModel.currentDraftStatus().expiration)) {
            ClearAfter.NEVER -> with(viewBinding!! as ClearAfterBinding) {
                radioNever.isChecked = true
            }

            ClearAfter.MIN_30 -> with(viewBinding!! as ClearAfterBinding) {
                radioMin30.isChecked = true
            }

            ClearAfter.HOUR_1 -> with(viewBinding!! as ClearAfterBinding) {
                radioHour1.isChecked = true
            }

            ClearAfter.HOUR_4 -> with(viewBinding!! as ClearAfterBinding) {
                radioHour4.isChecked = true
            }

            ClearAfter.TODAY -> with(viewBinding!! as ClearAfterBinding) {
                radioToday.isChecked = true
            }

            ClearAfter.THIS_WEEK -> with(viewBinding!! as ClearAfterBinding) {
                radioThisWeek.isChecked = true
            }

            ClearAfter.CUSTOM -> with(viewBinding!! as ClearAfterBinding) {
                radioChoose.isChecked = true
            }

            else -> {}
        }
    }

    /**
     * Looks up each required child in a fixed order inside run. The first lookup that returns null
     * leaves run early, with missingId still naming that view, and the code after run turns it
     * into an exception. The drop-down time icon, the time label and both underlines are only
     * checked for presence and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_clear_after, container, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var missingId = R.id.group_custom_date_time
        run {
            val groupCustomDateTime = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.image_view_drop_down_date
            val imageViewDropDownDate = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.image_view_drop_down_time
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.radio_choose
            val radioChoose = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_group
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, missingId) ?: return@run
            missingId = R.id.radio_hour_1
            val radioHour1 = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_hour_4
            val radioHour4 = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_min_30
            val radioMin30 = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_never
            val radioNever = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_this_week
            val radioThisWeek = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.radio_today
            val radioToday = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.text_view_date
            val textViewDate = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_date_value
            val textViewDateValue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_time
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_time_value
            val textViewTimeValue = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.time_container
            val timeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@run
            missingId = R.id.underline_1
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.underline_2
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The layout's root must be a ConstraintLayout; any other root makes this cast throw
            // ClassCastException.
            return ClearAfterBinding(
                view as ConstraintLayout, groupCustomDateTime, imageViewDropDownDate, radioChoose, radioGroup,
                radioHour1, radioHour4, radioMin30, radioNever, radioThisWeek, radioToday, textViewDate,
                textViewDateValue, textViewTimeValue, timeContainer, toolbar
            )
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Maps the checked radio to a ClearAfter value and keeps it in [expiration]. Choosing a custom
     * time fills [selection] and the date and time rows from the draft's custom expiry, or from
     * five minutes from now; the custom rows show only while that radio is checked.
     */
    private fun onExpiryChecked(checkedId: Int) {
        val binding = viewBinding!! as ClearAfterBinding
        expiration = when (checkedId) {
            R.id.radio_min_30 -> ClearAfter.MIN_30.value
            R.id.radio_hour_1 -> ClearAfter.HOUR_1.value
            R.id.radio_hour_4 -> ClearAfter.HOUR_4.value
            R.id.radio_today -> ClearAfter.TODAY.value
            R.id.radio_this_week -> ClearAfter.THIS_WEEK.value
            R.id.radio_never -> ClearAfter.NEVER.value
            R.id.radio_choose -> {
                val draft = viewModel.currentDraftStatus()
                // The draft's own expiresAt is reused only when the draft is already custom.
                // Otherwise the default is now plus 300_000 ms, which is five minutes; for
                // example, 10:00:00 becomes 10:05:00.
                val time = if (ClearAfter.fromValue(draft.expiration) == ClearAfter.CUSTOM) {
                    draft.expiresAt
                } else {
                    System.currentTimeMillis() + 300_000
                }
                // The instant is read in the user's zone, so the fields are that zone's wall clock.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = time
                calendar.timeZone = TimeZone.getTimeZone(workspaceTimezone.getUserId())
                // Calendar.MONTH is zero-based (January is 0), and DatePickerDialog takes
                // zero-based months too, so selection.month can be passed straight to the picker.
                selection = CustomExpiryDate(
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
                )
                binding.textViewDateValue.text = DateTimeUtils.formatDateOrEmpty(time, workspaceTimezone)
                binding.textViewTimeValue.text = DateTimeUtils.formatShortTime(time, workspaceTimezone)
                ClearAfter.CUSTOM.value
            }
            // -1 is reported when the check is cleared.
            else -> throw IllegalStateException("Unknown expiry value")
        }
        // Runs on every change, so a past-time error left by onTimeSet is cleared even when
        // another radio is picked.
        binding.textViewTimeValue.error = null
        binding.groupCustomDateTime.visibility = if (checkedId == R.id.radio_choose) View.VISIBLE else View.GONE
    }

    /**
     * Opens a 12-hour time picker on the selection's time; without a selection nothing opens. The
     * picked time comes back through [onTimeSet].
     */
    fun showTimePicker() {
        selection?.let {
            TimePickerDialog(requireActivity(), this, it.hours, it.minutes, false).show()
        }
    }

    /** The date row and its value open the date picker, as the drop-down does. */
    fun applySelection() = showDatePicker()

    /**
     * Opens a date picker on the selection's year, month and day; without a selection nothing
     * opens. Days before today are disabled by minDate, set one second before the current instant.
     * Only the date is limited here, and the picked date comes back through onDateSet.
     */
    fun showDatePicker() {
        selection?.let {
            val datePicker = DatePickerDialog(requireActivity(), this, it.year, it.month, it.day)
            datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
            datePicker.show()
        }
    }

    /**
     * Writes the picked date into selection and refreshes only the date row. The hours and minutes
     * already in selection stay as they were.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        selection?.let {
            it.year = year
            it.month = month
            it.day = dayOfMonth
            with(viewBinding!! as ClearAfterBinding) {
                textViewDateValue.text = DateTimeUtils.formatDateOrEmpty(it.toEpochMillis(), workspaceTimezone)
            }
        }
    }

    // A time in the past is rejected and the previous hours and minutes are restored.
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        selection?.let {
            val timezone = workspaceTimezone
            // The previous hours and minutes are kept so that a rejected time can be put back.
            val currentHours = it.hours
            val currentMinutes = it.minutes
            it.hours = hourOfDay
            it.minutes = minute
            // Only a time strictly later than DateTimeUtils.currentEpochMillis() is accepted; an equal time counts as past.
            var newTime = DateTimeUtils.convertToTimeZone(it.toEpochMillis(), timezone)
            // For example, if the converted time is 09:00 and the current time is 09:30, this test
            // fails, the old hours and minutes are restored, and the time row shows the error
            // instead of a new value.
            if (newTime > DateTimeUtils.currentEpochMillis()) {
                with(viewBinding!! as ClearAfterBinding) {
                    textViewTimeValue.run {
                        requestFocus()
                        error = null
                        text = DateTimeUtils.formatShortTime(newTime, workspaceTimezone)
                    }
                }
            } else {
                it.hours = currentHours
                it.minutes = currentMinutes
                newTime = -1
                with(viewBinding!! as ClearAfterBinding) {
                    textViewTimeValue.run {
                        requestFocus()
                        // getString here is the fragment's resource lookup, so it shows the
                        // localized message on the field.
                        error = getString(R.string.cant_set_past_time)
                    }
                }
            }
        }
    }

    /**
     * Injection runs at attach time, which comes before onViewCreated and the other view
     * callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        componentRoot.inject(this)
    }

    // Writes the chosen expiration back to the status being edited.
    override fun onDestroyView() {
        // Both fields are read before super.onDestroyView, so the values chosen on this screen
        // reach the draft before the view is torn down.
        val currentViewModel = viewModel
        val currentExpiration = expiration
        val date = selection
        val draftStatusData = currentViewModel.draftStatus
        val status = currentViewModel.currentDraftStatus()
        status.expiration = currentExpiration
        status.setCustomExpiration(date, currentViewModel.timeZone)
        // The same draft object is assigned back to the LiveData; setting the value notifies
        // observers even though the object was only mutated in place.
        draftStatusData.value = status
        super.onDestroyView()
    }
}
