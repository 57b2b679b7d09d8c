/*
 * Shows a radio group for the mobile notification mode and keeps it in step with the
 * NotificationSettingsViewModel shared by the hosting activity. createBinding inflates the layout
 * and looks up each required child in turn, returning the binding or throwing with the name of the
 * first missing one. A check change is mapped to a NotifyMode and handed to
 * updateMobileModeCoroutine on the IO dispatcher, while settings emitted by the view model check
 * the matching button. The change listener is detached while the observer checks a button, so
 * showing stored settings does not send them back as an update.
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
import com.google.android.material.appbar.MaterialToolbar
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.FragmentNotificationsNotifyMeAboutBinding
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.observeLiveData

class NotifyMeAboutFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the activity, so the settings screens there share one instance; the factory is
     * read lazily on first access, which comes in onViewCreated, after onAttach has run
     * component.inject.
     */
    val viewModel: NotificationSettingsViewModel by activityViewModels { viewModelFactory }

    companion object {
        const val NO_FLAGS = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_notifications_notify_me_about, container, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var id = R.id.radioEveryNewMessage
        // Each lookup is nested in the previous one, so if radioNothing is absent the loop of
        // checks stops there with id still holding radioNothing, and the exception names it.
        if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioEveryNewMessage) != null) {
            id = R.id.radioGroup
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
            if (radioGroup != null) {
                id = R.id.radioNothing
                if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioNothing) != null) {
                    id = R.id.radioOnlyMentions
                    if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioOnlyMentions) != null) {
                        id = R.id.topAppBar
                        val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.topAppBar)
                        if (topAppBar != null) {
                            // The three radio buttons are only checked for presence; the binding
                            // keeps the root, the group and the toolbar.
                            return FragmentNotificationsNotifyMeAboutBinding(view as LinearLayout, radioGroup, topAppBar)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached only when some required child is missing; id then holds the last id that was
        // looked up.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val radioListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            // The first mode whose button was checked; NOTHING when none matches, such as -1 when
            // the group is cleared. The update is not waited on.
            val notifyMode = NotifyMode.entries.firstOrNull { it.radioButtonId == checkedId } ?: NotifyMode.NOTHING
            // Launched in the view model's scope, so the update keeps running if the view is
            // destroyed first.
            viewModel.viewModelScope.launch(Dispatchers.IO) { updateMobileModeCoroutine(viewModel, notifyMode.mode) }
        }

        (binding as FragmentNotificationsNotifyMeAboutBinding).radioGroup.setOnCheckedChangeListener(radioListener)
        // Tied to the view lifecycle, so no callbacks arrive after the view is gone.
        viewModel.notificationSettings.observe(viewLifecycleOwner) { notificationSettings ->
            (binding as FragmentNotificationsNotifyMeAboutBinding).radioGroup.setOnCheckedChangeListener(null)
            // A stored mobile value that matches no entry shows the NOTHING button, mirroring the
            // fallback used when a check is mapped back to a mode.
            val notifyMode = NotifyMode.entries.firstOrNull { it.mode == notificationSettings.mobile } ?: NotifyMode.NOTHING
            (binding as FragmentNotificationsNotifyMeAboutBinding).radioGroup.check(notifyMode.radioButtonId)
            (binding as FragmentNotificationsNotifyMeAboutBinding).radioGroup.setOnCheckedChangeListener(radioListener)
        }
        // Failures go through handleFailure while the view is alive.
        observeLiveData(viewModel.failures, ::handleFailure)

        (binding as FragmentNotificationsNotifyMeAboutBinding).topAppBar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before the view model delegate is first read.
        component.inject(this)
    }
}
