/*
 * Shows and edits one channel's notification settings. The channel id and name come from the
 * navigation arguments. The binding is built by hand: it checks that every expected child view
 * exists, then wires the toolbar, the unmute button, the radio buttons and the mention switch to
 * view model calls. The view model's settings state is collected while the view is started and
 * drawn by renderState, which also runs on every reported failure so the controls go back to the
 * stored settings. The view model is injected in onAttach, before onViewCreated first reads it.
 */
package com.alrilia.feature.channel.notification

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.core.platform.BaseFragment
import com.alrilia.databinding.ChannelNotificationSettingsBinding
import app.ui.observeLiveData
import app.ui.setCheckedWithoutAnimation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import channel.data.NotificationLevel
import app.channel.settings.ChannelNotificationSettingsViewModel
import app.channel.settings.ChannelSettingsArgs
import app.channel.settings.ChannelSettingsState
import app.richtext2.BoldSpan

/**
 * The binding is typed as ViewBinding, so every use below casts it to
 * ChannelNotificationSettingsBinding.
 */
class ChannelNotificationSettingsFragment : BaseFragment<ViewBinding>() {
    private val navArgs by navArgs<ChannelSettingsArgs>()
    val viewModel by viewModels<ChannelNotificationSettingsViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before viewModel is first read, because the factory lambda passed to viewModels
        // reads viewModelFactory, which this injection fills in.
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToRoot is false, so the inflated root is returned unattached; the cast in the
        // return below needs that root to be a ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_channel_notification_settings, container, false)
        // every required child is looked up in order; the first missing one is reported by its id
        var missingId = R.id.btnUnMuteChannel
        // Each failed lookup leaves run early, so control falls through to the throw with
        // missingId still naming that view; some lookups only check that a view exists, and those
        // views are not kept in the binding.
        run {
            val btnUnMuteChannel = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.groupMuted
            val groupMuted = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.groupUnMuted
            val groupUnMuted = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.ivNotificationOff
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.layerMentionSwitch
            val layerMentionSwitch = ViewBindings.findChildViewById<Layer>(view, missingId) ?: return@run
            missingId = R.id.rb_notify_me_all_new_message
            val rbNotifyMeAllNewMessage =
                ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.rb_notify_me_just_mentions
            val rbNotifyMeJustMentions =
                ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.rb_notify_me_nothing
            val rbNotifyMeNothing = ViewBindings.findChildViewById<RadioButton>(view, missingId) ?: return@run
            missingId = R.id.rgNotificationOptions
            ViewBindings.findChildViewById<RadioGroup>(view, missingId) ?: return@run
            missingId = R.id.switchMentionOptions
            val switchMentionOptions =
                ViewBindings.findChildViewById<MaterialSwitch>(view, missingId) ?: return@run
            missingId = R.id.topAppBar
            val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId) ?: return@run
            missingId = R.id.tvMentionSwitchLabel
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvPrimaryText
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvPrimaryTextMuted
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvSecondaryTextMuted
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.vRadioGroupDivider
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.vSecondaryMutedTextDivider
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.vSecondaryTextDivider
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.vToolbarShadow
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // Reached only when every lookup succeeded; returning here leaves createBinding and
            // skips the throw below.
            return ChannelNotificationSettingsBinding(
                view as ConstraintLayout,
                btnUnMuteChannel,
                groupMuted,
                groupUnMuted,
                layerMentionSwitch,
                rbNotifyMeAllNewMessage,
                rbNotifyMeJustMentions,
                rbNotifyMeNothing,
                switchMentionOptions,
                topAppBar
            )
        }
        // Turns the id into its full resource name, such as package:id/topAppBar, for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val channelName = navArgs.getChannelName()
        val subtitle = getString(R.string.channel_notifications_subtitle)
        val title = SpannableStringBuilder("$subtitle #$channelName")
        // The span starts after the subtitle, so the space and the channel tag are bold; for
        // example, subtitle "Notifications" (13 chars) and channel "general" give a 22-char title
        // with indices 13 to 22 bold, that is " #general".
        title.setSpan(BoldSpan(), subtitle.length, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (binding!! as ChannelNotificationSettingsBinding).topAppBar.subtitle = title

        // view listeners
        with(binding!! as ChannelNotificationSettingsBinding) {
            topAppBar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }

            // The screen changes only once the view model emits a new settings state.
            btnUnMuteChannel.setOnClickListener {
                viewModel.unmuteChannel(navArgs.getChannelId())
            }

            // Each radio button shows or hides the mention switch layer at once, before the view
            // model is asked to store the level; only the just-mentions choice shows it.
            rbNotifyMeAllNewMessage.setOnClickListener {
                layerMentionSwitch.isVisible = false
                viewModel.updateNotificationLevel(navArgs.getChannelId(), NotificationLevel.EVERYTHING)
            }

            rbNotifyMeJustMentions.setOnClickListener {
                layerMentionSwitch.isVisible = true
                viewModel.updateNotificationLevel(navArgs.getChannelId(), NotificationLevel.USER_MENTION)
            }

            rbNotifyMeNothing.setOnClickListener {
                layerMentionSwitch.isVisible = false
                viewModel.updateNotificationLevel(navArgs.getChannelId(), NotificationLevel.NOTHING)
            }

            // The switch refines the just-mentions choice: checked stores ALL_MENTIONS and
            // unchecked stores USER_MENTION; isChecked already holds the toggled value when the
            // click listener runs.
            switchMentionOptions.setOnClickListener {
                viewModel.updateNotificationLevel(
                    navArgs.getChannelId(),
                    if (switchMentionOptions.isChecked) NotificationLevel.ALL_MENTIONS
                    else NotificationLevel.USER_MENTION
                )
            }
        }

        // viewModel listeners
        val channelId = navArgs.getChannelId()
        // The channel is selected first and then fetched through withScope, both with the id from
        // the navigation arguments.
        viewModel.selectChannel(channelId)
        viewModel.withScope(work = { viewModel.fetchChannel(channelId) })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least started; it is cancelled on stop and
            // restarted on the next start, so each restart collects the state again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.settingsState.collectLatest { state ->
                    if (state != null && state.muted) {
                        renderState(state)
                    }
                }
            }
        }
        // Failures are delivered through LiveData tied to this fragment and routed to
        // handleFailure.
        observeLiveData(viewModel.failures, ::handleFailure)
    }

    override fun handleFailure(failure: Failure?) {
        // Redraws from the current state whatever its muted flag, so controls the user just
        // changed return to the stored settings before the base class handles the failure.
        viewModel.settingsState.value?.let {
            renderState(it)
        }
        super.handleFailure(failure)
    }

    // helper methods
    private fun renderState(state: ChannelSettingsState) {
        with(binding!! as ChannelNotificationSettingsBinding) {
            // When notifyOnMention is true, only the muted group is shown and the radio buttons
            // and switch are left untouched.
            val isCustomized = state.notifyOnMention

            val mutedGroup = groupMuted
            val unmutedGroup = groupUnMuted

            if (isCustomized) {
                mutedGroup.isVisible = true
                unmutedGroup.isVisible = false
            } else {
                mutedGroup.isVisible = false
                unmutedGroup.isVisible = true

                // mobileNotificationPreferences picks the checked radio button; both mention
                // levels check the just-mentions button and differ only in the switch value.
                when (state.mobileNotificationPreferences) {
                    NotificationLevel.EVERYTHING -> {
                        rbNotifyMeAllNewMessage.isChecked = true
                        layerMentionSwitch.isVisible = false
                    }
                    NotificationLevel.ALL_MENTIONS -> {
                        rbNotifyMeJustMentions.isChecked = true
                        // The switch layer is shown only when desktop notifications are off, and
                        // the switch is set only while shown; for example, desktop on leaves the
                        // layer hidden and the switch unchanged.
                        val isVisible = state.desktopNotificationsEnabled.not()
                        layerMentionSwitch.isVisible = isVisible
                        if (isVisible) {
                            switchMentionOptions.setCheckedWithoutAnimation(true)
                        }
                    }
                    NotificationLevel.USER_MENTION -> {
                        rbNotifyMeJustMentions.isChecked = true
                        val isVisible = state.desktopNotificationsEnabled.not()
                        layerMentionSwitch.isVisible = isVisible
                        if (isVisible) {
                            switchMentionOptions.setCheckedWithoutAnimation(false)
                        }
                    }
                    NotificationLevel.NOTHING -> {
                        rbNotifyMeNothing.isChecked = true
                        layerMentionSwitch.isVisible = false
                    }
                    // A null level clears every radio button and the switch and hides the layer,
                    // so no choice appears selected.
                    null -> {
                        rbNotifyMeAllNewMessage.isChecked = false
                        rbNotifyMeJustMentions.isChecked = false
                        rbNotifyMeNothing.isChecked = false
                        switchMentionOptions.setCheckedWithoutAnimation(false)
                        layerMentionSwitch.isVisible = false
                    }
                }
            }
        }
    }

    companion object {
        /** The index the click listeners of this screen are created with. */
        const val DEFAULT_INDEX = 0
    }
}
