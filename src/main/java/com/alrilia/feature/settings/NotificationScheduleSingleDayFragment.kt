package com.alrilia.feature.settings

import com.alrilia.feature.settings.TimeSlot2
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.databinding.FragmentNotificationScheduleSingleDayBinding
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.settings.SingleDayFragmentArgs
import app.settings.SingleDayTimeSetListener

/**
 * Shows and edits the do-not-disturb schedule for the one weekday named by the navigation
 * argument. Settings arrive through observed LiveData and are rendered into the start and end
 * rows. Tapping a row asks the view model which slot to edit. The view model then emits on
 * actionChannel, and this fragment answers by opening a time picker.
 */
class NotificationScheduleSingleDayFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the activity, so other settings screens in the same activity share this instance.
     * It relies on viewModelFactory, which must be injected before first access; onAttach does
     * that.
     */
    val viewModel: NotificationSettingsViewModel by activityViewModels { viewModelFactory }

    /**
     * args.day must exactly match the name of a DaySchedule.Day constant, because renderSettings
     * converts it with valueOf, which throws IllegalArgumentException for any other string.
     */
    private val args: SingleDayFragmentArgs by navArgs()

    /**
     * Stays null until renderSettings finds an entry for the day, and is replaced by a fresh
     * DaySchedule on each such emission.
     */
    @JvmField var selectedDay: DaySchedule? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflated without attaching to the container. The root must be a LinearLayout, or the
        // cast when building the binding throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_notification_schedule_single_day, container, false)
        // Every required child must exist; the id of the first missing one is reported.
        var id = R.id.date_end_container
        // The headline, notification description and separator lookups are only checked for
        // presence and are not passed to the binding. id is reassigned before each lookup so that,
        // on failure, it names the view that was missing.
        val dateEndContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (dateEndContainer != null) {
            id = R.id.date_end_description
            val dateEndDescription = ViewBindings.findChildViewById<TextView>(view, id)
            if (dateEndDescription != null) {
                id = R.id.date_end_headline
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.date_start_container
                    val dateStartContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (dateStartContainer != null) {
                        id = R.id.date_start_description
                        val dateStartDescription = ViewBindings.findChildViewById<TextView>(view, id)
                        if (dateStartDescription != null) {
                            id = R.id.date_start_headline
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.notification_schedule_description
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.separator_notification_schedule_description
                                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                        id = R.id.topAppBar
                                        val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                                        if (topAppBar != null) {
                                            return FragmentNotificationScheduleSingleDayBinding(
                                                view as LinearLayout,
                                                dateEndContainer,
                                                dateEndDescription,
                                                dateStartContainer,
                                                dateStartDescription,
                                                topAppBar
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
        // Gives the fully qualified resource name (package, type and entry) for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before viewModel is first touched, since its factory comes from injection;
        // onAttach always precedes onViewCreated.
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed while
        // the fragment may live on in the back stack.
        viewModel.notificationSettings.observe(viewLifecycleOwner, ::renderSettings)

        viewLifecycleOwner.lifecycleScope.launch {
            this@NotificationScheduleSingleDayFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.actionChannel.collectLatest { timeSlot ->
                    if (timeSlot is TimeSlot2.DndTimeSlot) {
                        // The picker opens at the slot's current hour and minute. A new Calendar
                        // is handed to the listener together with timeSlot.start, and false
                        // selects a 12-hour AM/PM picker.
                        val currentTime = timeSlot.calendar
                        val calendar = Calendar.getInstance()
                        TimePickerDialog(
                            requireContext(),
                            SingleDayTimeSetListener(this@NotificationScheduleSingleDayFragment, calendar, timeSlot.start),
                            currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE),
                            false
                        ).show()
                    }
                    // show() returns at once, so this runs right after the dialog appears, before
                    // the user has chosen a time.
                    viewModel.saveSchedule()
                }
            }
        }
        // binding is typed as the base ViewBinding, so it is cast to reach the named views.
        with(binding as FragmentNotificationScheduleSingleDayBinding) {
            topAppBar.setNavigationOnClickListener { view.findNavController().popBackStack() }
            // true marks the start row and false the end row; the view model decides what to emit
            // in response.
            dateStartContainer.setOnClickListener { viewModel.onScheduleClicked(start = true) }

            dateEndContainer.setOnClickListener {
                viewModel.onScheduleClicked(start = false)
            }
        }
    }

    private fun renderSettings(settings: NotificationSettings?) {
        // For example, args.day "FRIDAY" gives Day.FRIDAY, and the when below reads
        // schedule.dndFriday.
        val day = DaySchedule.Day.valueOf(args.day)
        // Used as an exhaustive expression over the enum. If settings or schedule is null, the
        // result is null, nothing is redrawn and selectedDay keeps its previous value.
        when (day) {
            DaySchedule.Day.MONDAY -> {
                settings?.schedule?.dndMonday
            }
            DaySchedule.Day.TUESDAY -> {
                settings?.schedule?.dndTuesday
            }
            DaySchedule.Day.WEDNESDAY -> {
                settings?.schedule?.dndWednesday
            }
            DaySchedule.Day.THURSDAY -> {
                settings?.schedule?.dndThursday
            }
            DaySchedule.Day.FRIDAY -> {
                settings?.schedule?.dndFriday
            }
            DaySchedule.Day.SATURDAY -> {
                settings?.schedule?.dndSaturday
            }
            DaySchedule.Day.SUNDAY -> {
                settings?.schedule?.dndSunday
            }
        }.let {
            if (it != null) {
                // The day entry's before and after values become the DaySchedule's second and
                // third arguments. Its start and end are then shown in the two description rows.
                selectedDay = DaySchedule(day, it.before, it.after)
                with (binding as FragmentNotificationScheduleSingleDayBinding) {
                    dateStartDescription.text = selectedDay!!.start
                    dateEndDescription.text = selectedDay!!.end
                    // The toolbar title comes from the day schedule itself, so it follows args.day
                    // rather than a fixed string.
                    topAppBar.title = selectedDay!!.getTitle()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_DAY_INDEX = 0
    }
}
