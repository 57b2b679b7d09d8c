/*
 * Shows and edits the do-not-disturb schedule held by a view model shared with the activity. Each
 * settings value from the view model is rendered by choosing between two views: one start and end
 * time pair for every day or for weekdays, or a list of seven days for a custom schedule. Taps
 * open a dialog that picks the schedule kind, launch start or end time jobs in the view model's
 * scope, or navigate to a single day's screen. Actions sent back from the view model can open a
 * time picker, and each action is followed by a settings refresh. The binding is built by hand in
 * createBinding, which must succeed before onViewCreated casts it.
 */
package com.alrilia.feature.settings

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
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import app.settings.ScheduleTimeSetListener
import app.notifications.DayScheduleAdapter
import com.alrilia.feature.settings.TimeSlot2
import com.alrilia.databinding.NotificationScheduleBinding
import app.ui.hide
import app.ui.show
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.workspace.NotificationSchedule.DndDays
import com.alrilia.feature.workspace.NotificationSettings
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.HashMap

/**
 * The binding type parameter is the general ViewBinding, so each use casts it to
 * NotificationScheduleBinding, the only type createBinding returns.
 */
class NotificationsScheduleFragment : BaseFragment<ViewBinding>() {

    /**
     * Created with the fragment rather than the view, so the same adapter and its days outlive a
     * view rebuild and are attached again to the new list in onViewCreated.
     */
    private val dayAdapter = DayScheduleAdapter()
    /**
     * Scoped to the activity, so other fragments of the same activity see the same settings and
     * actions.
     */
    val viewModel: NotificationSettingsViewModel by activityViewModels()

    companion object {
        const val ZERO = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe only because createBinding either returns a NotificationScheduleBinding or throws.
        val binding = binding as NotificationScheduleBinding

        val customDayList = binding.customDayList
        customDayList.adapter = dayAdapter

        // Tied to the view's lifecycle, so renderSettings stops receiving values once the view is
        // destroyed and is not called on a dead binding.
        viewModel.notificationSettings.observe(viewLifecycleOwner, ::renderSettings)

        // Collection starts when the view reaches CREATED and is cancelled when the view lifecycle
        // drops below it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels the handling of an action if a newer one arrives first.
                viewModel.actionChannel.asSharedFlow().collectLatest { action ->
                    if (action is TimeSlot2.GlobalTimeSlot) {
                        // The picker opens at this calendar's time: for 22:30 it shows 10:30 in
                        // 12-hour form with AM/PM, because the last argument turns 24-hour view
                        // off.
                        val time = action.calendar
                        val cal = Calendar.getInstance()

                        TimePickerDialog(
                            requireContext(),
                            ScheduleTimeSetListener(
                                this@NotificationsScheduleFragment,
                                cal,
                                action.start,
                            ),
                            time.get(Calendar.HOUR_OF_DAY),
                            time.get(Calendar.MINUTE),
                            false,
                        ).show()
                    }
                    // Runs for every action collected, not only for GlobalTimeSlot, and in the
                    // view model's scope so the refresh is not cancelled with the view.
                    viewModel.viewModelScope.launch { viewModel.refreshSettings() }
                }
            }
        }

        // Called by the adapter for a tapped day; the day enum's name, such as MONDAY, is passed
        // to the single-day screen under the key day.
        dayAdapter.onDayChanged = { item ->
            val navController = findNavController()
            val arguments = HashMap<String, Any?>()
            arguments["day"] = item.day.name
            // Navigate only when the current destination offers the action
            val destination = navController.currentDestination
            if (destination != null && destination.getAction(R.id.action_single_day) != null) {
                // Only the day entry is copied from the map into the bundle, as a String.
                val bundle = Bundle()
                if (arguments.containsKey("day")) {
                    bundle.putString("day", arguments["day"] as String?)
                }
                // No NavOptions, so the default transition and back stack behaviour apply.
                navController.navigate(R.id.action_single_day, bundle, null)
            }
        }

        // The whole container opens the dialog that picks every day, weekdays or custom.
        binding.allowNotificationsContainer.setOnClickListener(
            { showScheduleDaysDialog() }
        )
        // The picker job starts from the global before time.
        binding.dateStartContainer.setOnClickListener {
            // If settings are not loaded or the start time does not parse, the click does nothing.
            viewModel.notificationSettings.value
                ?.let { NotificationSettingsViewModel.parseTime(it.schedule.global.before) }
                ?.let { calendar ->
                    // The job runs in the view model's scope, not the fragment's.
                    viewModel.viewModelScope.launch { OnDateStartClickJob(viewModel, calendar).run() }
                }
        }
        // Mirrors the start container but reads the global after time and launches the end job.
        binding.dateEndContainer.setOnClickListener {
            // If settings are not loaded or the end time does not parse, the click does nothing.
            viewModel.notificationSettings.value
                ?.let { NotificationSettingsViewModel.parseTime(it.schedule.global.after) }
                ?.let { calendar ->
                    viewModel.viewModelScope.launch { OnDateEndClickJob(viewModel, calendar).run() }
                }
        }
        // The toolbar's navigation button goes up one destination.
        binding.topAppBar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToRoot is false, so the view is only returned here and the caller decides where it
        // is added.
        val view = inflater.inflate(R.layout.fragment_notification_schedule, container, false)
        // Id of the required view that is looked up last, reported when it is missing
        var missingId = R.id.allow_notifications_container
        // Each lookup sets missingId first; the first lookup that returns null leaves run with
        // missingId still naming that view, and control falls through to the throw.
        run {
            val allowNotificationsContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.allow_notifications_description
            val allowNotificationsDescription =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.allow_notifications_headline
            // Some views are only checked for presence; the binding keeps nine of the views found.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.bottom_container
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.content_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.custom_day_list
            val customDayList =
                ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.date_end_container
            val dateEndContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.date_end_description
            val dateEndDescription =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.date_end_headline
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.date_start_container
            val dateStartContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.date_start_description
            val dateStartDescription =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.date_start_headline
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.notification_schedule_description
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.separator_allow_notifications_container
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.separator_notification_schedule_description
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.topAppBar
            val topAppBar =
                ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@run
            // A non-local return from createBinding, so reaching the code after run means a lookup
            // failed.
            return NotificationScheduleBinding(
                view as ConstraintLayout,
                allowNotificationsContainer,
                allowNotificationsDescription,
                customDayList,
                dateEndContainer,
                dateEndDescription,
                dateStartContainer,
                dateStartDescription,
                topAppBar,
            )
        }
        // Turns the numeric id into its resource name so the message names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun renderSettings(notificationSettings: NotificationSettings?) = with(binding as NotificationScheduleBinding) {
            // A null value leaves the views as they were.
            notificationSettings ?: return@with
            val schedule = notificationSettings.schedule
            val selected = schedule.dndDays

            val customDayList = this.customDayList
            val containerStart = dateStartContainer
            val containerEnd = dateEndContainer

            // Every day and weekdays differ only in the description string; both hide the custom
            // list and show the global before and after times as text.
            when (selected) {
                DndDays.EVERY_DAY -> {
                    allowNotificationsDescription.text = getString(R.string.allow_notifications_every_day)
                    customDayList.hide()
                    containerStart.show()
                    containerEnd.show()
                    dateStartDescription.text = schedule.global.before
                    dateEndDescription.text = schedule.global.after
                }
                DndDays.WEEKDAYS -> {
                    allowNotificationsDescription.text = getString(R.string.allow_notifications_weekdays_extra_description)
                    customDayList.hide()
                    containerStart.show()
                    containerEnd.show()
                    dateStartDescription.text = schedule.global.before
                    dateEndDescription.text = schedule.global.after
                }
                // Custom mode hides the global time pair and lists each day with its own before
                // and after times.
                DndDays.CUSTOM -> {
                    allowNotificationsDescription.text = getString(R.string.allow_notifications_custom)
                    customDayList.show()
                    containerStart.hide()
                    containerEnd.hide()

                    // Ordered Monday to Sunday, one entry per day, so the list always has seven
                    // rows.
                    val days = listOf(
                        DaySchedule(
                            DaySchedule.Day.MONDAY,
                            schedule.dndMonday.before,
                            schedule.dndMonday.after
                        ),
                        DaySchedule(
                            DaySchedule.Day.TUESDAY,
                            schedule.dndTuesday.before,
                            schedule.dndTuesday.after,
                        ),
                        DaySchedule(
                            DaySchedule.Day.WEDNESDAY,
                            schedule.dndWednesday.before,
                            schedule.dndWednesday.after,
                        ),
                        DaySchedule(
                            DaySchedule.Day.THURSDAY,
                            schedule.dndThursday.before,
                            schedule.dndThursday.after,
                        ),
                        DaySchedule(
                            DaySchedule.Day.FRIDAY,
                            schedule.dndFriday.before,
                            schedule.dndFriday.after,
                        ),
                        DaySchedule(
                            DaySchedule.Day.SATURDAY,
                            schedule.dndSaturday.before,
                            schedule.dndSaturday.after,
                        ),
                        DaySchedule(
                            DaySchedule.Day.SUNDAY,
                            schedule.dndSunday.before,
                            schedule.dndSunday.after,
                        ),
                    )

                    // Replaces the adapter's whole list on every custom render, even if only one
                    // day changed.
                    dayAdapter.days = days
                }
            }
    }

    /**
     * Offers every day, weekdays or a custom schedule; each option updates the schedule, then
     * closes the dialog.
     */
    private fun showScheduleDaysDialog() {
        // Each call builds a new Dialog, and nothing here keeps a reference to it after it is
        // shown.
        val dialog = Dialog(requireContext(), R.style.NotificationsNotifyDialog)
        // Inflated without a parent because the dialog becomes its parent through setContentView.
        val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_schedule_notification, null, false)
        // missingId always holds the id currently being looked up, so the exception below can
        // name that view's resource.
        var missingId = R.id.schedule_notification_custom
        // The lookups are nested so that a view is only looked up once the one before it was
        // found.
        val custom = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (custom != null) {
            missingId = R.id.schedule_notification_every_day
            val everyDay = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (everyDay != null) {
                missingId = R.id.schedule_notification_weekdays
                val weekdays = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (weekdays != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    dialog.setContentView(view as ConstraintLayout)
                    // A ColorDrawable with colour value 0 is fully transparent, so the window's
                    // own background does not show behind the layout.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    everyDay.setOnClickListener {
                        // Each option passes its DndDays value to the view model; the new settings
                        // then arrive through the observer and renderSettings redraws the screen.
                        viewModel.updateSchedule(DndDays.EVERY_DAY)
                        dialog.dismiss()
                    }
                    weekdays.setOnClickListener {
                        viewModel.updateSchedule(DndDays.WEEKDAYS)
                        dialog.dismiss()
                    }
                    custom.setOnClickListener {
                        viewModel.updateSchedule(DndDays.CUSTOM)
                        dialog.dismiss()
                    }
                    // Taps outside the three options close the dialog.
                    view.setOnClickListener { dialog.dismiss() }
                    // Shown only after all three views were found and wired.
                    dialog.show()
                    // Returns so that the throw after the nested checks runs only on a failed
                    // lookup.
                    return
                }
            }
        }
        // Reached only when one of the three option views is missing from the layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Injection runs on each attach, before onViewCreated reads the view model or any injected
     * member.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Placed after super.onAttach so the fragment is attached to its context before injection.
        component.inject(this)
    }
}
