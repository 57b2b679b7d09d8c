/*
 * Shows the when-to-notify choice as a radio group and keeps it in step with the settings view
 * model in both directions. createBinding builds the binding by hand and checks each required
 * child view. Checking a button launches a mode update. Each new settings value re-checks the
 * matching button while the listener is detached, so the change is not sent back as an update.
 * Failures go to handleFailure, and the toolbar's back arrow navigates up.
 */
package com.alrilia.feature.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentNotificationsTimingBinding
import app.ui.observeLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.alrilia.feature.settings.WhenToNotifyMode

class TimingFragment : BaseFragment<ViewBinding>() {

    /**
     * The lazy lookup runs at first use, after onAttach has injected viewModelFactory; the
     * instance is shared with the activity's other fragments.
     */
    private val viewModel: NotificationSettingsViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to come before onViewCreated first reads the view model.
        component.inject(this)
    }

    /**
     * Children are checked in a fixed order, and id tracks the one being checked, so the error
     * names the first missing view; if radioWhenInactive is absent, the message names that ID.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_notifications_timing, container, false)
        var id = R.id.radioAlways
        if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioAlways) != null) {
            id = R.id.radioGroup
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
            if (radioGroup != null) {
                id = R.id.radioWhenInactive
                if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioWhenInactive) != null) {
                    id = R.id.topAppBar
                    val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                    if (topAppBar != null) {
                        // The root is cast to LinearLayout, so a layout with any other root type
                        // throws ClassCastException.
                        return FragmentNotificationsTimingBinding(view as LinearLayout, radioGroup, topAppBar)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val radioListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            // The first mode whose button was checked; WHEN_INACTIVE when none matches, such as -1
            // when the group is cleared. The update is not waited on.
            val mode = WhenToNotifyMode.entries.firstOrNull { it.radioButtonId == checkedId } ?: WhenToNotifyMode.WHEN_INACTIVE
            // The update runs on IO in the view model's scope, so it carries on after this view is
            // destroyed.
            viewModel.viewModelScope.launch(Dispatchers.IO) { updateWhenToNotifyModeCoroutine(viewModel, mode.mode) }
        }
        (binding!! as FragmentNotificationsTimingBinding).radioGroup.setOnCheckedChangeListener(radioListener)

        // The observer is tied to the view lifecycle: it stops when the view is destroyed, and the
        // latest value is delivered again when the view is recreated.
        viewModel.notificationSettings.observe(viewLifecycleOwner) { setting ->
            // Detach the listener so that checking a button programmatically does not report a change
            (binding!! as FragmentNotificationsTimingBinding).radioGroup.setOnCheckedChangeListener(null)
            // A null mode leaves the current selection as it is. A mode that matches no WhenToNotifyMode
            // entry selects the WHEN_INACTIVE button.
            setting.sendNotificationsToMobile?.let { mode ->
                val selectedButtonId =
                    WhenToNotifyMode.entries.find { it.mode == mode }?.radioButtonId ?: WhenToNotifyMode.WHEN_INACTIVE.radioButtonId
                (binding!! as FragmentNotificationsTimingBinding).radioGroup.check(selectedButtonId)
            }
            (binding!! as FragmentNotificationsTimingBinding).radioGroup.setOnCheckedChangeListener(radioListener)
        }

        // failures receives every postFailure from the view model, such as a failed fetch or
        // snooze.
        observeLiveData(viewModel.failures, ::handleFailure)
        (binding!! as FragmentNotificationsTimingBinding).topAppBar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    private companion object {
        const val DEFAULT_MODE = 0
    }
}
