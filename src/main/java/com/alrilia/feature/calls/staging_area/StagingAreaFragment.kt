/*
 * Runs the pre-call staging screen for a call joined through a link: it previews the local camera,
 * toggles mic and camera behind runtime permissions, and shows either the participant avatars or a
 * name field, depending on the join state. onViewCreated wires the click handlers and collects
 * StagingAreaViewModel.joinState. Each emitted state drives visibility, the button text and
 * progress, and the video sink; it also records isCallActive and isIdle for later use.
 * updateLayout rebuilds the ConstraintSet for the current orientation and reads those two fields,
 * so a rotation keeps the views the last state chose. Approval or the join button ends in
 * sendJoinResult, which navigates to the call with the chosen camera and mic settings.
 */
package com.alrilia.feature.calls.staging_area

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.text.ClipboardHelper
import clipboard.copyTextToClipboard

import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.AlriliaCallsViewModel

import databinding.FragmentStagingAreaBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import logging.ErrorLogger

import call.model.CallTrack

import app.calls.participants.CallParticipantsAdapter
import app.calls.participants.ParticipantItemDecoration

import permission.areAllGranted
import permission.requestSinglePermissionLauncher

import rendering.initRenderer

import app.calls2.ToCallsFragmentArgs

import util.dpToPx
import util.isPortrait
import util.lockPortrait
import util.showToast

import video.RendererEventsListener

/**
 * Holds a horizontal list of participant avatars and a local preview renderer, both released in
 * onDestroyView.
 */
class StagingAreaFragment : BaseFragment<FragmentStagingAreaBinding>() {

    /**
     * Scoped to the activity, so the token, server URL and staging state written on approval stay
     * readable after navigating away from this fragment.
     */
    private val callViewModel: AlriliaCallsViewModel by activityViewModels { viewModelFactory }
    /**
     * Scoped to this fragment; it owns the join flow and the mic and camera switches.
     */
    private val stagingViewModel: StagingAreaViewModel by viewModels { viewModelFactory }
    /**
     * Lives as long as the fragment, not the view, which is why onDestroyView detaches it from the
     * RecyclerView.
     */
    private val avatarAdapter = CallParticipantsAdapter(6, true)
    /**
     * Used only by the invite-link click handlers; it must be set before either one fires.
     */
    lateinit var tracker: ClipboardHelper
    /**
     * Null until the first joinState arrives. updateLayout reads null, false and true as three
     * distinct cases when sizing the logo.
     */
    private var isCallActive: Boolean? = null
    /**
     * True only while the join state is Idle; together with isCallActive it decides in
     * updateLayout whether avatars or the name field show.
     */
    private var isIdle = false
    /**
     * The track this renderer is currently attached to as a sink, so the renderer can be detached
     * from exactly that track when the track changes or the view goes away.
     */
    private var sinkTrack: CallTrack.WebRtcTrack? = null

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Built as a property, so it exists before the view is created; the two trailing lambdas do
     * nothing.
     */
    private val microphonePermissionLauncher = requestSinglePermissionLauncher(
        R.string.permission_request_microphone_for_calls,
        this,
        Manifest.permission.RECORD_AUDIO,
        {
            // Switches the mic on in the view model, the same call onViewCreated makes when the
            // permission is already held.
            stagingViewModel.setMicStateToActive(true)
        },
        {},
        {}
    )

    /**
     * Mirrors the microphone launcher for CAMERA; the lambda passed first turns video on, and the
     * trailing ones do nothing.
     */
    val cameraPermissionLauncher = requestSinglePermissionLauncher(
        R.string.permission_request_camera_for_calls,
        this,
        Manifest.permission.CAMERA,
        {
            stagingViewModel.setVideoStateToActive(true)
        },
        {},
        {}
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The intent is read again in sendJoinResult, so both paths see the same link data.
        val initialData = CallIntentData.fromIntent(requireActivity().intent)
        // Runs before the joinState collector has set isCallActive, so the first layout pass sees
        // it as null.
        updateLayout()

        // Permissions granted earlier turn the matching device on without a prompt; otherwise, it
        // stays off until the user taps the toggle.
        if (areAllGranted(listOf(Manifest.permission.CAMERA))) {
            stagingViewModel.setVideoStateToActive(true)
        }

        if (areAllGranted(listOf(Manifest.permission.RECORD_AUDIO))) {
            stagingViewModel.setMicStateToActive(true)
        }

        // Navigates straight to the call through sendJoinResult; the joinState branches below set
        // the button's enabled state and progress.
        binding.btnJoin.buttonView.setOnClickListener {
            sendJoinResult()
        }

        // The screen expects a JoinCallWithLink intent; its permanentCode starts the call-info
        // lookup, labels the meeting ID and forms the invite link.
        val permanentCode = (initialData as CallIntentData.JoinCallWithLink).permanentCode
        stagingViewModel.getCallInfo(permanentCode)
        binding.meetingId.text = permanentCode

        // With the permission granted, a tap toggles the mic; without it, the tap asks for
        // permission, and the grant then sets the mic active rather than toggling it.
        binding.btnToggleMic.setOnClickListener {
            if (areAllGranted(listOf(Manifest.permission.RECORD_AUDIO))) {
                stagingViewModel.toggleMic()
            } else {
                microphonePermissionLauncher.launch()
            }
        }

        binding.btnToggleVideo.setOnClickListener {
            if (areAllGranted(listOf(Manifest.permission.CAMERA))) {
                stagingViewModel.toggleCamera()
            } else {
                cameraPermissionLauncher.launch()
            }
        }

        // Collection is tied to the view lifecycle and restarts each time the view reaches STARTED
        // again, so updates stop while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels work for a superseded state; the block below does not
                // suspend, so each state is applied in full.
                stagingViewModel.joinState.collectLatest { state ->
                    isCallActive = state is StagingAreaViewModel.JoinState.Connected
                    isIdle = state is StagingAreaViewModel.JoinState.Idle
                    // A selected toggle means the device is off: a null localTrack shows the
                    // camera button as selected and hides the preview.
                    binding.videoRenderer.isVisible = state.localTrack != null
                    binding.btnToggleVideo.isSelected = state.localTrack == null
                    binding.btnToggleMic.isSelected = !state.micEnabled

                    // In landscape the logo appears only once connected; in portrait it always
                    // shows.
                    binding.ivLogo.visibility =
                        if (requireActivity().isPortrait || isCallActive == true) View.VISIBLE else View.GONE
                    val logoParams = binding.ivLogo.layoutParams as ConstraintLayout.LayoutParams
                    // Connected gets a 46dp logo; Idle and Joining get 30dp.
                    logoParams.height = (if (isCallActive == true) 46 else 30).dpToPx()
                    binding.ivLogo.layoutParams = logoParams
                    when (state.localTrack) {
                        is CallTrack.WebRtcTrack -> {
                            // Attaches the preview to the new WebRTC track. The renderer is set up
                            // once per EGL lifetime and set up again after the else branch
                            // releases it.
                            val track = state.localTrack as CallTrack.WebRtcTrack
                            with(binding.videoRenderer) {
                                if (!initialized) {
                                    initialized = true
                                    hasBeenInitialized = true
                                    initRenderer(this, track.eglContext, RendererEventsListener())
                                }
                                // An identity check: the old track loses this sink only when a
                                // different track arrives, so the preview is never fed by two
                                // tracks.
                                if (sinkTrack !== track) sinkTrack?.videoTrack?.removeSink(this)
                                sinkTrack = track
                                track.videoTrack?.addSink(this)
                                // Flips the preview horizontally, as the local camera preview is
                                // shown.
                                shouldMirror = true
                            }
                        }

                        else -> {
                            // With no local track, the renderer is detached and its EGL resources
                            // are released. Clearing initialized makes the next WebRTC track run
                            // initRenderer again.
                            with(binding.videoRenderer) {
                                sinkTrack?.videoTrack?.removeSink(this)
                                sinkTrack = null
                                initialized = false
                                rendering = false
                                eglRenderer.release()
                            }
                        }
                    }

                    // Each state sets every view it cares about. The Joining step then overrides
                    // the button defaults set just before it.
                    when (state) {
                        is StagingAreaViewModel.JoinState.Idle -> {
                            // INVISIBLE rather than GONE keeps the label's space, so the views
                            // chained below it do not shift while avatars show.
                            binding.tvInputLabel.visibility = View.INVISIBLE
                            binding.edInputField.isVisible = false
                            binding.logInToAlrilia.isVisible = false
                            binding.rvCallParticipantAvatars.isVisible = true

                            // Idle shows the avatar row with a spinner and the "initializing"
                            // message until the call info arrives.
                            binding.btnJoin.setProgressVisible(true)
                            binding.btnJoin.progressMessageView.text =
                                getString(R.string.initializing)
                        }

                        is StagingAreaViewModel.JoinState.Joining -> {
                            // Joining swaps the avatars for the name field and sign-in link. The
                            // button starts disabled with a spinner, which the step branches may
                            // undo.
                            binding.tvInputLabel.visibility = View.VISIBLE
                            binding.edInputField.isVisible = true
                            binding.logInToAlrilia.isVisible = true
                            binding.rvCallParticipantAvatars.isVisible = false

                            binding.btnJoin.progressMessageView.text =
                                getString(R.string.waiting_to_join)
                            binding.btnJoin.isEnabled = false
                            binding.btnJoin.setProgressVisible(true)

                            when (state.step) {
                                // The only step that lets the user type a name and press "ask to
                                // join".
                                StagingAreaViewModel.JoinStep.INITIALIZING -> {
                                    binding.edInputField.isEnabled = true
                                    binding.btnJoin.isEnabled = true
                                    binding.btnJoin.setProgressVisible(false)
                                    binding.btnJoin.buttonView.text =
                                        getString(R.string.ask_to_join)
                                }

                                // While the request is pending, the field is locked and shows the
                                // name being sent; a null name shows as an empty field.
                                StagingAreaViewModel.JoinStep.PINGING -> {
                                    binding.edInputField.isEnabled = false
                                    binding.btnJoin.isEnabled = false
                                    binding.btnJoin.setProgressVisible(true)
                                    binding.edInputField.setText(state.displayName ?: "")
                                }

                                StagingAreaViewModel.JoinStep.JOIN_APPROVED -> {
                                    // The approval is copied into the activity-scoped view model
                                    // before navigating, so the call screen finds the token and
                                    // server URL. A null approval still navigates, with nothing
                                    // copied.
                                    state.joinApproval?.let {
                                        callViewModel.stagingState = it
                                        callViewModel.callToken = it.token
                                        callViewModel.callServerUrl = it.serverUrl
                                    }
                                    sendJoinResult()
                                }

                                // A denial shows a toast and closes the whole activity, not just
                                // this fragment.
                                StagingAreaViewModel.JoinStep.JOIN_DENIED -> {
                                    showToast(R.string.join_request_denied, this@StagingAreaFragment)
                                    requireActivity().finish()
                                }
                            }
                        }

                        is StagingAreaViewModel.JoinState.Connected -> {
                            // Connected restores the avatar layout, enables "join now" and fills
                            // the adapter with the current participants.
                            binding.tvInputLabel.visibility = View.INVISIBLE
                            binding.edInputField.isVisible = false
                            binding.logInToAlrilia.isVisible = false
                            binding.rvCallParticipantAvatars.isVisible = true

                            binding.btnJoin.buttonView.text = getString(R.string.join_now)
                            binding.btnJoin.setProgressVisible(false)
                            binding.btnJoin.isEnabled = true
                            avatarAdapter.setData(state.participants)
                        }
                    }
                }
            }
        }

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so avatars lay out in a single row
        // inside the 28-unit-high slot updateLayout gives them.
        val manager = WrappedLayoutManager(binding.rvCallParticipantAvatars.context)

        manager.orientation = INITIAL_INDEX
        binding.rvCallParticipantAvatars.addItemDecoration(ParticipantItemDecoration())
        binding.rvCallParticipantAvatars.layoutManager = manager
        binding.rvCallParticipantAvatars.adapter = avatarAdapter

        // Signing in means leaving this screen, so the link just closes the activity.
        binding.logInToAlrilia.setOnClickListener {
            requireActivity().finish()
        }

        // A click and a long click both copy the same link; the long-click handler returns true to
        // consume the event.
        val inviteLink = "meet.chat.example/$permanentCode"
        binding.meetingLinkArea.setOnClickListener {
            copyTextToClipboard(tracker, inviteLink)
        }
        binding.meetingLinkArea.setOnLongClickListener {
            copyTextToClipboard(tracker, inviteLink)
            true
        }
    }

    /**
     * Inflated without attaching to the container, as the fragment framework adds the root itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStagingAreaBinding.inflate(inflater, container, false)

    /**
     * A LinearLayoutManager with predictive item animations turned off; its other behavior is
     * unchanged.
     */
    class WrappedLayoutManager(
        context: Context,
    ) : LinearLayoutManager(context) {
        override fun supportsPredictiveItemAnimations(): Boolean = false
    }

    /**
     * Rebuilds constraints for eight views from the current root layout, for portrait or
     * landscape, and applies them. It then re-derives visibility and logo height from isCallActive
     * and isIdle. It is called from onViewCreated and onConfigurationChanged.
     */
    private fun updateLayout() {

        // A NullPointerException here is logged and answered by locking the activity to portrait,
        // and that lock is guarded on its own so a second failure is only logged.
        try {

            val isPortrait = requireActivity().isPortrait

            val margin4 = resources.getDimension(R.dimen.space_4).toInt()
            val margin8 = resources.getDimension(R.dimen.space_8).toInt()
            val margin16 = resources.getDimension(R.dimen.space_16).toInt()
            val margin20 = resources.getDimension(R.dimen.space_20).toInt()
            val margin28 = resources.getDimension(R.dimen.space_28).toInt()
            val margin26 = resources.getDimension(R.dimen.space_26).toInt()
            val margin30 = resources.getDimension(R.dimen.space_30).toInt()
            val size40 = resources.getDimension(R.dimen.space_40).toInt()
            val size72 = resources.getDimension(R.dimen.space_72).toInt()

            // Cloning keeps the constraints of views not cleared below, such as the guidelines;
            // each cleared view is then rebuilt from scratch.
            val constraintSet = ConstraintSet().apply {
                clone(binding.root)

                val guidelineVertical = binding.guidelineVertical.id
                val guidelineVerticalEnd = binding.guidelineVerticalEnd.id
                val inviteLink = binding.meetingLinkArea.id
                val logInMessageId = binding.logInToAlrilia.id
                val avatarsList = binding.rvCallParticipantAvatars.id
                val joinButton = binding.btnJoin.id
                val videoArea = binding.clImageVideoAndButtons.id
                val friendlyName = binding.edInputField.id
                val friendlyNameCaption = binding.tvInputLabel.id
                val logo = binding.ivLogo.id

                clear(logo)
                clear(friendlyNameCaption)
                clear(friendlyName)
                clear(videoArea)
                clear(joinButton)
                clear(avatarsList)
                clear(logInMessageId)
                clear(inviteLink)

                // Portrait stacks logo, label, name field, video, join button, then avatars or the
                // sign-in link, with the invite link pinned to the bottom.
                if (isPortrait) {
                    // portrait orientation specific constraints
                    connect(logo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin30)
                    constrainHeight(logo, ConstraintSet.WRAP_CONTENT)
                    connect(logo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(logo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                    connect(friendlyNameCaption, ConstraintSet.TOP, logo, ConstraintSet.BOTTOM, margin30)
                    connect(friendlyNameCaption, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(friendlyNameCaption, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constrainHeight(friendlyNameCaption, ConstraintSet.WRAP_CONTENT)

                    connect(friendlyName, ConstraintSet.TOP, friendlyNameCaption, ConstraintSet.BOTTOM, margin4)
                    connect(friendlyName, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, size72)
                    connect(friendlyName, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, size72)
                    constrainHeight(friendlyName, ConstraintSet.WRAP_CONTENT)

                    connect(videoArea, ConstraintSet.TOP, friendlyName, ConstraintSet.BOTTOM)
                    connect(videoArea, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(videoArea, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constrainHeight(videoArea, ConstraintSet.WRAP_CONTENT)

                    connect(joinButton, ConstraintSet.TOP, videoArea, ConstraintSet.BOTTOM, margin30)
                    connect(joinButton, ConstraintSet.START, videoArea, ConstraintSet.START, size72)
                    connect(joinButton, ConstraintSet.END, videoArea, ConstraintSet.END, size72)
                    constrainHeight(joinButton, ConstraintSet.WRAP_CONTENT)

                    connect(avatarsList, ConstraintSet.TOP, joinButton, ConstraintSet.BOTTOM, margin20)
                    connect(avatarsList, ConstraintSet.START, joinButton, ConstraintSet.START, margin16)
                    constrainWidth(avatarsList, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(avatarsList, margin28)

                    connect(logInMessageId, ConstraintSet.TOP, joinButton, ConstraintSet.BOTTOM, margin8)
                    connect(logInMessageId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(logInMessageId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constrainHeight(logInMessageId, ConstraintSet.WRAP_CONTENT)
                    constrainWidth(logInMessageId, ConstraintSet.WRAP_CONTENT)

                    connect(inviteLink, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(inviteLink, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(inviteLink, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constrainHeight(inviteLink, ConstraintSet.WRAP_CONTENT)

                } else {

                    // landscape orientation specific constraints
                    setGuidelinePercent(guidelineVertical, 0.5f) // screen center
                    // Landscape splits the screen at the 50% guideline: video on the left,
                    // controls between 50% and 90%.
                    setGuidelinePercent(guidelineVerticalEnd, 0.9f) // right side padding

                    connect(logo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin16)
                    connect(logo, ConstraintSet.START, guidelineVertical, ConstraintSet.START)
                    connect(logo, ConstraintSet.END, guidelineVerticalEnd, ConstraintSet.END)

                    constrainHeight(logo, ConstraintSet.WRAP_CONTENT)
                    constrainWidth(logo, ConstraintSet.WRAP_CONTENT)

                    connect(videoArea, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(videoArea, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(videoArea, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                    // keep the video area clear of the navigation bar on API 29+
                    val videoAreaEndMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The end margin is the navigation bar's bottom inset plus margin16. A 126
                        // px inset and a 42 px margin16 would give 168 px.
                        val activity = requireActivity()
                        // API 30 and up read the inset from the current window metrics, with no
                        // need for an attached view.
                        val navigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.windowManager.currentWindowMetrics.windowInsets
                                .getInsets(WindowInsets.Type.navigationBars()).bottom
                        } else {
                            // On API 29, root insets are null until the decor view is attached,
                            // hence the fallback below.
                            val decorView = activity.window.decorView
                            if (decorView.rootWindowInsets != null) {
                                WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                                    .getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                            } else {
                                // Falls back to the platform's navigation_bar_height dimen; an
                                // identifier of 0 means it was not found and the inset counts as
                                // 0.
                                val identifier = activity.resources
                                    .getIdentifier("navigation_bar_height", "dimen", "android")
                                if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else 0
                            }
                        }
                        navigationBarHeight + margin16
                    } else {
                        // Below API 29, the video area's end meets the centre guideline with no
                        // margin.
                        0
                    }
                    // The video area's end meets the start of the centre guideline, holding it in
                    // the left half.
                    connect(
                        videoArea,
                        ConstraintSet.END,
                        guidelineVertical,
                        ConstraintSet.START,
                        videoAreaEndMargin
                    )

                    connect(friendlyNameCaption, ConstraintSet.TOP, logo, ConstraintSet.BOTTOM, margin16)
                    connect(friendlyNameCaption, ConstraintSet.END, guidelineVerticalEnd, ConstraintSet.END)
                    connect(friendlyNameCaption, ConstraintSet.START, guidelineVertical, ConstraintSet.END)
                    constrainHeight(friendlyNameCaption, ConstraintSet.WRAP_CONTENT)

                    connect(friendlyName, ConstraintSet.TOP, friendlyNameCaption, ConstraintSet.BOTTOM, margin4)
                    connect(friendlyName, ConstraintSet.START, friendlyNameCaption, ConstraintSet.START, margin26)
                    connect(friendlyName, ConstraintSet.END, friendlyNameCaption, ConstraintSet.END, margin26)
                    constrainWidth(friendlyName, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(friendlyName, ConstraintSet.WRAP_CONTENT)

                    // The join button hangs below the avatar row, and the avatar row's start
                    // follows the button's start. The name label and field sit below the logo in
                    // the same right-hand area, and visibility decides which group shows.
                    connect(joinButton, ConstraintSet.TOP, avatarsList, ConstraintSet.BOTTOM, margin20)
                    connect(joinButton, ConstraintSet.START, guidelineVertical, ConstraintSet.START, margin26)
                    connect(joinButton, ConstraintSet.END, guidelineVerticalEnd, ConstraintSet.END, margin26)
                    constrainWidth(joinButton, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(joinButton, ConstraintSet.WRAP_CONTENT)
                    constrainMinWidth(joinButton, 118.dpToPx())

                    // Avatars sit size40 below the logo, offset margin16 from the join button's
                    // start.
                    connect(avatarsList, ConstraintSet.TOP, logo, ConstraintSet.BOTTOM, size40)
                    connect(avatarsList, ConstraintSet.START, joinButton, ConstraintSet.START, margin16)
                    constrainWidth(avatarsList, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(avatarsList, margin28)

                    connect(logInMessageId, ConstraintSet.TOP, joinButton, ConstraintSet.BOTTOM, margin8)
                    connect(logInMessageId, ConstraintSet.START, joinButton, ConstraintSet.START)
                    connect(logInMessageId, ConstraintSet.END, joinButton, ConstraintSet.END)
                    constrainHeight(logInMessageId, ConstraintSet.WRAP_CONTENT)
                    constrainWidth(logInMessageId, ConstraintSet.WRAP_CONTENT)

                    connect(inviteLink, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin20)
                    connect(inviteLink, ConstraintSet.START, guidelineVertical, ConstraintSet.END, margin26)
                    connect(inviteLink, ConstraintSet.END, guidelineVerticalEnd, ConstraintSet.END, margin26)
                    constrainHeight(inviteLink, ConstraintSet.WRAP_CONTENT)
                }
            }
            // Applies the rebuilt constraints to the root ConstraintLayout.
            constraintSet.applyTo(binding.root)

            // The view state is re-derived from the fields the collector last wrote, so a rotation
            // keeps the shown views in line with the current join state.
            val isCallActive = this.isCallActive == true
            val showLogo = requireActivity().isPortrait || isCallActive
            binding.ivLogo.isVisible = showLogo
            // Avatars show when connected or idle; only Joining shows the name field and sign-in
            // link.
            val showAvatars = isCallActive || isIdle
            binding.tvInputLabel.isInvisible = showAvatars

            binding.edInputField.isVisible = !showAvatars
            binding.logInToAlrilia.isVisible = !showAvatars

            binding.rvCallParticipantAvatars.isVisible = showAvatars

            val lp = binding.ivLogo.layoutParams as ConstraintLayout.LayoutParams
            // Null (no state yet) and true give 46dp, and false gives margin30; the collector's
            // next emission sets 46dp or 30dp on its own.
            lp.height = if (this.isCallActive != null && this.isCallActive != true) margin30 else 46.dpToPx()
            binding.ivLogo.layoutParams = lp

        } catch (e: NullPointerException) {
            // Every NullPointerException raised in the block lands here.
            ErrorLogger.getInstance().recordException(e)
            try {
                requireActivity().lockPortrait()
            } catch (e: Exception) {
                ErrorLogger.getInstance().recordException(e)
            }
        }
    }

    /**
     * Builds call arguments from the launch intent, with the user's chosen camera, mic and
     * reaction settings, and navigates to the call. A non-link intent yields null call data.
     */
    private fun sendJoinResult() {
        // Reads stagingUiState, not joinState, for the camera and mic choices.
        val oldWorkflow = stagingViewModel.stagingUiState.value
        val args = ToCallsFragmentArgs(
            CallIntentData.fromIntent(requireActivity().intent)
                ?.let {
                    (it as? CallIntentData.JoinCallWithLink)?.copy(
                        cameraEnabled = oldWorkflow.videoActive,
                        micEnabled = oldWorkflow.audioActive,
                        externalReactionsEnabled = stagingViewModel.externalParticipantReactionsEnabled
                    )
                })
        // Navigates to the call screen with these arguments.
        findNavController().navigate(args)
    }

    /**
     * Runs when the configuration changes while this view is alive; updateLayout rebuilds the
     * constraints for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // re-apply the constraints for the new orientation
        updateLayout()
    }
    /**
     * Injection runs in onAttach, ahead of onViewCreated, so whatever the component supplies is in
     * place before the view-model delegates and click handlers are first used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun onDestroyView() {
        // Drops the view's link to the fragment-lived adapter, which outlasts this view.
        binding.rvCallParticipantAvatars.adapter = null
        with(binding.videoRenderer) {
            // The same teardown as the collector's no-track branch: detach from the track, reset
            // flags and release EGL, so a rebuilt view must run initRenderer again.
            sinkTrack?.videoTrack?.removeSink(this)
            sinkTrack = null
            initialized = false
            rendering = false
            eglRenderer.release()
        }
        // All view cleanup runs before delegating to the base class.
        super.onDestroyView()
    }
}
