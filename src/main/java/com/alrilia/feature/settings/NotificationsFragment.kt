/*
 * Shows a notification settings screen: it builds its view binding by hand, fills the rows from
 * the NotificationSettings held by an activity-scoped view model, and turns taps into navigation
 * or view model updates. Settings are fetched on every resume and again whenever the web socket
 * reports CONNECTED. The LiveData result flows into renderSettings, while the threads switch
 * writes back through switchListener. Whenever the code sets the switch itself, it first detaches
 * that listener so the change is not sent back as a user edit. Injection in onAttach must run
 * before the lazily created view model is first read.
 */
package com.alrilia.feature.settings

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
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.core.web.WebSocketConnectionObserver
import com.alrilia.feature.workspace.NotificationSchedule.DndDays
import com.alrilia.feature.workspace.NotificationSettings
import connection.ConnectionState
import app.ui.binding.NotificationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.widget.CompoundButton
import app.settings.ScheduleClickListener
import app.ui.observeLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.channels.navigateIfPresent

/**
 * BaseFragment is typed with plain ViewBinding, so every use of binding here casts it to the
 * NotificationsBinding that createBinding builds.
 */
class NotificationsFragment : BaseFragment<ViewBinding>() {

    /**
     * Scoped to the activity through activityViewModels, so the same instance, with its loaded
     * settings and channels, outlives this fragment's view and is shared with any fragment in that
     * activity asking for the same type. The factory comes from the injected viewModelFactory,
     * which onAttach fills.
     */
    private val viewModel: NotificationSettingsViewModel by activityViewModels { viewModelFactory }
    /**
     * Kept as one field so every detach and reattach (renderSettings and the NoTimeSlot branch)
     * restores this exact listener instead of a new one.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        // The update is launched in viewModelScope and not waited on.
        viewModel.viewModelScope.launch(Dispatchers.IO) { setNotifyAboutThreadRepliesCoroutine(viewModel, isChecked) }
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // Runs on the IO dispatcher inside viewModelScope, so the fetch goes on even if the
            // fragment pauses again before it ends.
            viewModelScope.launch(Dispatchers.IO) {
                getNotificationsSettings()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws ClassCastException if binding is not the object returned by createBinding.
        val binding = this.binding as NotificationsBinding
        val context = requireContext()
        // The observer is tied to viewLifecycleOwner, so its callback belongs to this view
        // instance and a recreated view gets a new observer.
        val wsConnectionObserver = WebSocketConnectionObserver(context, viewLifecycleOwner)
        // Only the CONNECTED state triggers a refetch; any other state is ignored, so settings
        // missed while offline load once the link is back.
        wsConnectionObserver.onStateChanged = {
            if (it == ConnectionState.CONNECTED) {
                with(viewModel) {
                    viewModelScope.launch(Dispatchers.IO) {
                        getNotificationsSettings()
                    }
                }
            }
        }
        // Every new value, including null, is passed to renderSettings; a null value leaves the
        // views as they are.
        viewModel.notificationSettings.observe(viewLifecycleOwner, ::renderSettings)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle reaches CREATED and is cancelled when the
            // view is destroyed, so it never touches a binding that is gone.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels handling of an older item when a newer one arrives; only
                // NoTimeSlot has an effect here, and every other value is dropped.
                viewModel.actionChannel.collectLatest { timeSlot ->
                    when (timeSlot) {
                        // Undoes a switch change the user just made. For example, if stored
                        // settings say true and the user turned the switch off, isChecked is set
                        // back to true. If nothing is loaded yet, toggle() flips the switch back
                        // to where it was.
                        TimeSlot2.NoTimeSlot -> {
                            // Flip the switch back without triggering the listener
                            with(binding.threadsSwitch) {
                                setOnCheckedChangeListener(null)
                                // Restores the last stored value; toggle() is used only when none is loaded yet.
                                val stored = viewModel.notificationSettings.value
                                if (stored != null) isChecked = stored.notifyAboutRepliesInFollowingThreads else toggle()
                                setOnCheckedChangeListener(switchListener)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // Failures reported by the view model are passed to handleFailure for as long as the view
        // is alive.
        observeLiveData(viewModel.failures, ::handleFailure)
        // Attached last, after rendering has been wired up, so that only user changes reach the
        // view model.
        binding.threadsSwitch.setOnCheckedChangeListener(switchListener)
        binding.notifyMeAboutContainer.setOnClickListener(
            // Navigation is tried only when the current destination has the action; the
            // destination gets no arguments from here.
            { findNavController().navigateIfPresent(ActionOnlyNavDirections(R.id.toNotifyMeAboutFragment)) }
        )
        binding.mobileDeviceContainer.setOnClickListener(
            { findNavController().navigateIfPresent(ActionOnlyNavDirections(R.id.toNotificationsTiming)) }
        )
        // The schedule row's behaviour lives in ScheduleClickListener, which gets this fragment.
        binding.scheduleContainer.setOnClickListener(ScheduleClickListener(this))
        // Tapping anywhere on the row flips the switch, which in turn fires switchListener exactly
        // as a direct tap on the switch would.
        binding.threadsContainer.setOnClickListener(
            { binding.threadsSwitch.toggle() }
        )
        binding.toolbar.setNavigationOnClickListener(
            // getActivity() is null once the fragment is detached; a late click is then ignored.
            { activity?.finish() }
        )

    }

    /**
     * Looks up each required child in a fixed order and builds NotificationsBinding only when all
     * of them exist. The three headline views and the separator are only checked for presence;
     * they are not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_notifications_settings, container, false)
        // missingId always holds the ID currently being checked, so when a lookup fails the code
        // drops out of the nesting with that ID still set. For example, if
        // notify_me_about_headline is absent, the lookups stop there and later IDs are never
        // checked.
        var missingId = R.id.notification_schedule_container
        val scheduleContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.notification_schedule_container)
        if (scheduleContainer != null) {
            missingId = R.id.notification_schedule_description
            val scheduleDescription =
                ViewBindings.findChildViewById<TextView>(view, R.id.notification_schedule_description)
            if (scheduleDescription != null) {
                missingId = R.id.notification_schedule_headline
                if (ViewBindings.findChildViewById<TextView>(view, R.id.notification_schedule_headline) != null) {
                    missingId = R.id.notify_me_about_container
                    val notifyMeAboutContainer =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.notify_me_about_container)
                    if (notifyMeAboutContainer != null) {
                        missingId = R.id.notify_me_about_description
                        val notifyMeAboutDescription =
                            ViewBindings.findChildViewById<TextView>(view, R.id.notify_me_about_description)
                        if (notifyMeAboutDescription != null) {
                            missingId = R.id.notify_me_about_headline
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.notify_me_about_headline) != null) {
                                missingId = R.id.notify_me_about_mobile_device_container
                                val mobileDeviceContainer = ViewBindings.findChildViewById<ConstraintLayout>(
                                    view,
                                    R.id.notify_me_about_mobile_device_container
                                )
                                if (mobileDeviceContainer != null) {
                                    missingId = R.id.notify_me_about_mobile_device_description
                                    val mobileDeviceDescription = ViewBindings.findChildViewById<TextView>(
                                        view,
                                        R.id.notify_me_about_mobile_device_description
                                    )
                                    if (mobileDeviceDescription != null) {
                                        missingId = R.id.notify_me_about_mobile_device_headline
                                        if (ViewBindings.findChildViewById<TextView>(
                                                view,
                                                R.id.notify_me_about_mobile_device_headline
                                            ) != null
                                        ) {
                                            missingId = R.id.notify_me_about_threads_container
                                            val threadsContainer = ViewBindings.findChildViewById<ConstraintLayout>(
                                                view,
                                                R.id.notify_me_about_threads_container
                                            )
                                            if (threadsContainer != null) {
                                                missingId = R.id.notify_me_about_threads_headline
                                                if (ViewBindings.findChildViewById<TextView>(
                                                        view,
                                                        R.id.notify_me_about_threads_headline
                                                    ) != null
                                                ) {
                                                    missingId = R.id.notify_me_about_threads_switch
                                                    val threadsSwitch = ViewBindings.findChildViewById<MaterialSwitch>(
                                                        view,
                                                        R.id.notify_me_about_threads_switch
                                                    )
                                                    if (threadsSwitch != null) {
                                                        missingId = R.id.separator_notify_me_about_mobile_devices
                                                        if (ViewBindings.findChildViewById<View>(
                                                                view,
                                                                R.id.separator_notify_me_about_mobile_devices
                                                            ) != null
                                                        ) {
                                                            missingId = R.id.textViewGeneral
                                                            if (ViewBindings.findChildViewById<TextView>(
                                                                    view,
                                                                    R.id.textViewGeneral
                                                                ) != null
                                                            ) {
                                                                missingId = R.id.topAppBar
                                                                val toolbar =
                                                                    ViewBindings.findChildViewById<MaterialToolbar>(
                                                                        view,
                                                                        R.id.topAppBar
                                                                    )
                                                                if (toolbar != null) {
                                                                    // The root is cast to LinearLayout, so a layout with
                                                                    // another root type fails here with
                                                                    // ClassCastException, not with the missing-view
                                                                    // error below.
                                                                    return NotificationsBinding(
                                                                        view as LinearLayout,
                                                                        scheduleContainer,
                                                                        scheduleDescription,
                                                                        notifyMeAboutContainer,
                                                                        notifyMeAboutDescription,
                                                                        mobileDeviceContainer,
                                                                        mobileDeviceDescription,
                                                                        threadsContainer,
                                                                        threadsSwitch,
                                                                        toolbar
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName gives the full
        // "package:id/name" form, which names the first missing view in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run after super.onAttach, when the fragment has a context, and before viewModel is
        // first read in onViewCreated or onResume, since the view model factory comes from this
        // injection.
        component.inject(this)
    }

    /**
     * Fills all three description rows and the switch from one settings value; a null value
     * changes nothing.
     */
    private fun renderSettings(settings: NotificationSettings?) {
        with(binding as NotificationsBinding) {
            settings?.let {
                // The mobile level is shown when it differs from the desktop one
                val notificationsType = if (settings.desktop == settings.mobile) {
                    settings.desktop
                } else {
                    settings.mobile
                }

                // The when covers the three NotificationLevel values, so adding a level makes this
                // line fail to compile until a string is chosen for it.
                notifyMeAboutDescription.text = when (notificationsType) {
                    NotificationSettings.NotificationLevel.EVERYTHING -> getString(
                        R.string.notifications_notify_me_about_every_new_message
                    )
                    NotificationSettings.NotificationLevel.MENTIONS_DMS -> getString(
                        R.string.notifications_notify_me_about_only_mentions
                    )
                    NotificationSettings.NotificationLevel.NOTHING -> getString(
                        R.string.notifications_notify_me_about_nothing
                    )
                }

                // The listener is removed around the assignment so that showing server data does
                // not launch a write of the same value back through
                // setNotifyAboutThreadRepliesCoroutine.
                threadsSwitch.setOnCheckedChangeListener(null)
                with(it.notifyAboutRepliesInFollowingThreads) {
                    threadsSwitch.isChecked = this
                }
                threadsSwitch.setOnCheckedChangeListener(switchListener)

                // A null mobile mode clears the row's text to an empty string rather than keeping
                // the previous one.
                mobileDeviceDescription.text = when (it.sendNotificationsToMobile) {
                    NotificationSettings.MobileNotifyMode.ALWAYS ->
                        getString(R.string.notifications_timing_always)

                    NotificationSettings.MobileNotifyMode.WHEN_INACTIVE ->
                        getString(R.string.notifications_timing_as_soon_as_inactive)

                    null -> ""
                }

                val dndDay = it.schedule.dndDays
                // Each of the three DndDays values maps to its own string.
                scheduleDescription.text = when (dndDay) {
                    DndDays.WEEKDAYS -> getString(R.string.notification_schedule_weekdays)
                    DndDays.EVERY_DAY -> getString(R.string.allow_notifications_every_day)
                    DndDays.CUSTOM -> getString(R.string.notification_schedule_custom)
                }
            }
        }
    }
}
