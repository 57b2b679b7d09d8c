/*
 * Lets the user pause notifications for a fixed span, or end an active pause, and shows when the
 * pause ends. createBinding checks eight required children in a fixed order and names the first
 * missing one in its exception. Each duration button computes an end time in epoch seconds and
 * passes it to pauseNotifications; the turn-off text launches resumeNotificationsCoroutine on the
 * IO dispatcher. The dndEndTime value drives the screen: null hides the turn-off row and
 * description and clears the selection, any other value shows them with the end time. A failure
 * clears the selection before the base handling runs.
 */
package com.alrilia.feature.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.common2.BaseActivity
import java.util.Date
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.radiobutton.MaterialRadioButton
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import app.ui.binding.FragmentPauseNotificationsBinding
import app.ui.hide
import app.ui.observeLiveData
import app.ui.show

class PauseNotificationsFragment : BaseFragment<ViewBinding>() {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Assigned in onViewCreated after the listeners are set; they read it only when clicked, by
     * which time it holds the instance.
     */
    lateinit var viewModel: NotificationSettingsViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_pause_notifications, container, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var id = R.id.notifications_are_paused_until_description
        // The order of these lookups decides which id the exception names when several children
        // are missing.
        val notificationsArePausedUntilDescription =
            ViewBindings.findChildViewById<TextView>(view, R.id.notifications_are_paused_until_description)
        if (notificationsArePausedUntilDescription != null) {
            id = R.id.pause_notifications_1_hour_radio_button
            val pauseNotifications1HourRadioButton =
                ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.pause_notifications_1_hour_radio_button)
            if (pauseNotifications1HourRadioButton != null) {
                id = R.id.pause_notifications_2_hours_radio_button
                val pauseNotifications2HoursRadioButton =
                    ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.pause_notifications_2_hours_radio_button)
                if (pauseNotifications2HoursRadioButton != null) {
                    id = R.id.pause_notifications_30_min_radio_button
                    val pauseNotifications30MinRadioButton =
                        ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.pause_notifications_30_min_radio_button)
                    if (pauseNotifications30MinRadioButton != null) {
                        id = R.id.pause_notifications_5_min_radio_button
                        val pauseNotifications5MinRadioButton =
                            ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.pause_notifications_5_min_radio_button)
                        if (pauseNotifications5MinRadioButton != null) {
                            id = R.id.pause_notifications_radio_group
                            val pauseNotificationsRadioGroup =
                                ViewBindings.findChildViewById<RadioGroup>(view, R.id.pause_notifications_radio_group)
                            if (pauseNotificationsRadioGroup != null) {
                                id = R.id.pause_notifications_turn_off
                                val pauseNotificationsTurnOff =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.pause_notifications_turn_off)
                                if (pauseNotificationsTurnOff != null) {
                                    id = R.id.separator_pause_notifications_turn_off
                                    val separatorPauseNotificationsTurnOff =
                                        ViewBindings.findChildViewById<View>(view, R.id.separator_pause_notifications_turn_off)
                                    if (separatorPauseNotificationsTurnOff != null) {
                                        id = R.id.topAppBar
                                        val topAppBar =
                                            ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                                        if (topAppBar != null) {
                                            // Unlike the mode screen, every looked-up child is
                                            // kept in the binding, the four radio buttons
                                            // included.
                                            return FragmentPauseNotificationsBinding(
                                                view as LinearLayout,
                                                notificationsArePausedUntilDescription,
                                                pauseNotifications1HourRadioButton,
                                                pauseNotifications2HoursRadioButton,
                                                pauseNotifications30MinRadioButton,
                                                pauseNotifications5MinRadioButton,
                                                pauseNotificationsRadioGroup,
                                                pauseNotificationsTurnOff,
                                                separatorPauseNotificationsTurnOff,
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
        val resourceName = view.resources.getResourceName(id)
        // Reached only when a lookup returns null; id holds the id of that lookup.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is cast once here and reused by every listener below.
        val pauseNotificationsBinding = binding as FragmentPauseNotificationsBinding

        // Finishes the whole hosting activity rather than popping one navigation step.
        pauseNotificationsBinding.topAppBar.setNavigationOnClickListener { requireActivity().finish() }

        pauseNotificationsBinding.pauseNotificationsTurnOff.setOnClickListener {
            // Launched in the view model's scope, so resuming completes even if the view is
            // destroyed meanwhile.
            viewModel.viewModelScope.launch(Dispatchers.IO) { resumeNotificationsCoroutine(viewModel) }
        }

        // A click listener, so tapping an already checked button starts the pause again from the
        // current time; the millisecond clock is cut down by integer division, so
        // 1,700,000,000,999 ms gives 1,700,000,000 s and an end of 1,700,000,300.
        pauseNotificationsBinding.pauseNotifications5MinRadioButton.setOnClickListener(
            // Pauses for 300 s, five minutes, in epoch seconds.
            { viewModel.pauseNotifications(Date().time / 1000 + 300) }
        )

        pauseNotificationsBinding.pauseNotifications30MinRadioButton.setOnClickListener(
            // Pauses for 1800 s, thirty minutes, in epoch seconds.
            { viewModel.pauseNotifications(Date().time / 1000 + 1800) }
        )

        pauseNotificationsBinding.pauseNotifications1HourRadioButton.setOnClickListener(
            // Pauses for 3600 s, one hour, in epoch seconds.
            { viewModel.pauseNotifications(Date().time / 1000 + 3600) }
        )

        pauseNotificationsBinding.pauseNotifications2HoursRadioButton.setOnClickListener(
            // Pauses for 7200 s, two hours, in epoch seconds.
            { viewModel.pauseNotifications(Date().time / 1000 + 7200) }
        )

        // Starts with the pause rows hidden and nothing selected until dndEndTime reports an
        // active pause; it does not touch viewModel, which is still unassigned here.
        resetPauseState()

        viewModel = this.let {
            // The host must be a BaseActivity, or the cast throws ClassCastException.
            val parent = it.requireActivity() as BaseActivity
            // Keyed by the activity and class, so this returns the instance SettingsActivity
            // already created and subscribed.
            ViewModelProvider(parent, parent.viewModelFactory)[NotificationSettingsViewModel::class.java]
        }

        // Each emitted end time, or null, is rendered by renderDndTimestamp.
        observeLiveData(viewModel.dndEndTime, ::renderDndTimestamp)
        observeLiveData(viewModel.failures, ::handleFailure)
    }

    /**
     * Clears the chosen duration so a pause that failed does not stay shown as selected.
     */
    override fun handleFailure(failure: Failure?) {
        (binding as FragmentPauseNotificationsBinding).pauseNotificationsRadioGroup.clearCheck()
        // Base handling runs after the selection is cleared.
        super.handleFailure(failure)
    }

    /**
     * Called at view setup and whenever dndEndTime becomes null.
     */
    fun resetPauseState() {
        (binding as FragmentPauseNotificationsBinding).let { notificationsBinding ->
            notificationsBinding.pauseNotificationsTurnOff.hide()
            notificationsBinding.separatorPauseNotificationsTurnOff.hide()
            notificationsBinding.notificationsArePausedUntilDescription.hide()
            // clearCheck fires no click listener, so clearing never starts a new pause.
            notificationsBinding.pauseNotificationsRadioGroup.clearCheck()
        }
    }

    /**
     * A null time means no pause is active; any string is shown as the end of the pause.
     */
    private fun renderDndTimestamp(dndEndTime: String?) {
        if (dndEndTime == null) {
            resetPauseState()
        } else {
            (binding as FragmentPauseNotificationsBinding).let { notificationsBinding ->
                notificationsBinding.pauseNotificationsTurnOff.show()
                notificationsBinding.separatorPauseNotificationsTurnOff.show()
                notificationsBinding.notificationsArePausedUntilDescription.show()
                // The end time is passed as the format argument of the string resource, which
                // builds the sentence.
                val text = getString(R.string.notifications_are_paused_until, dndEndTime)
                notificationsBinding.notificationsArePausedUntilDescription.text = String.format(text)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, before the view is created.
        component.inject(this)
    }
}
