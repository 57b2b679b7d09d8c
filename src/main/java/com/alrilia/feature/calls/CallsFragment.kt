package com.alrilia.feature.calls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.auth.getWindowSize
import app.calls.model.CallStatus
import app.clicklisteners.CustomControlListener
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.custom.CallsToolbar
import com.alrilia.feature.calls.custom.controls.CallControlState
import com.alrilia.feature.calls.custom.controls.CallControlsView
import com.alrilia.feature.calls.service.AlriliaScreenShareForegroundService
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.members_and_messages.ScreenType
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import kotlinx.coroutines.launch

/**
 * The in-call screen (nav_calls' callsFragment). It hands the call its arguments name ("join_call_args", or the
 * activity's call extras when they are null) to the activity's CallViewModel, which creates or joins the call.
 * The media views (WebRTC, LiveKit renderers) are not part of this build; the call controls are, and their options
 * sheet opens the call's members screen or the invite dialog, or asks for the screen capture consent that starts a
 * screen share. The screen closes when the call has ended.
 */
class CallsFragment : BaseFragment<ViewBinding>() {

    private val callViewModel: CallViewModel by activityViewModels { viewModelFactory }

    /** The screen capture consent: granted, the screen-share service starts and the call shares the screen. */
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val context = requireContext()
            ContextCompat.startForegroundService(context, Intent(context, AlriliaScreenShareForegroundService::class.java))
            callViewModel.shareScreen(data, getWindowSize())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = FrameLayout(inflater.context)
        val bar = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        root.addView(CallsToolbar(inflater.context, null).apply { id = R.id.toolbar; setupListener(ToolbarListener()) }, bar)
        val controls = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        root.addView(CallControlsView(inflater.context, null).apply { listener = ControlsListener() }, controls)
        return ViewBinding { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once per call: a recreated screen keeps the call the view model already holds.
        if (savedInstanceState == null) startCallOrRequestPermissions()
        viewLifecycleOwner.lifecycleScope.launch {
            callViewModel.callState.collect { call ->
                if (call?.callStatus == CallStatus.ENDED) requireActivity().finish()
                // The bar names the people in the call and says whether it is under way.
                val toolbar = view.findViewById<CallsToolbar>(R.id.toolbar)
                val others = call?.participants.orEmpty().filter { it.id != call?.localParticipant?.id }.mapNotNull { it.name }
                toolbar.setTitle(others.joinToString(", ").ifEmpty { getString(R.string.no_one_in_call) })
                val underWay = call?.callStatus == CallStatus.STARTED || call?.callStatus == CallStatus.IN_PROGRESS
                toolbar.setSubtitle(if (underWay) getString(R.string.call_in_progress) else "")
                toolbar.setIsRecording(call?.isRecording == true)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                callViewModel.optionsRequests.collect {
                    when (it) {
                        CallViewModel.OptionsRequest.PARTICIPANTS -> findNavController().navigate(
                            R.id.toMembersAndMessagesDialog, bundleOf("screen_type" to ScreenType.ALL_PARTICIPANTS)
                        )
                        CallViewModel.OptionsRequest.ADD_PEOPLE ->
                            InviteCallParticipantsDialogFragment().show(childFragmentManager, null)
                        CallViewModel.OptionsRequest.SHARE_SCREEN -> {
                            val projection = requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                            settingsLauncher.launch(projection.createScreenCaptureIntent())
                        }
                    }
                }
            }
        }
    }

    /** The bar's back leaves the screen; its title and messages button open the call's members and messages sheet. */
    private inner class ToolbarListener : CallsToolbar.Listener {
        override fun onBackClicked() = requireActivity().onBackPressedDispatcher.onBackPressed()
        override fun onTitleClicked() = openSheet(ScreenType.ALL_PARTICIPANTS)
        override fun onMessagesClicked() = openSheet(ScreenType.MESSAGES)
        private fun openSheet(type: ScreenType) = findNavController().navigate(R.id.toMembersAndMessagesDialog, bundleOf("screen_type" to type))
    }

    /** The controls' buttons: each reaches the call that runs, 1:1 or group. */
    private inner class ControlsListener : CustomControlListener {
        override fun onControlSelected(controlState: CallControlState) = Unit
        override fun onEndCallListener() = callViewModel.leaveCall()
        override fun onToggleMuteVideoListener() = callViewModel.toggleVideo()
        override fun onToggleMiceListener() = callViewModel.toggleMute()
        override fun onToggleHandListener() = callViewModel.toggleHand()
        override fun onCallOptionsListener() = MoreOptionsDialogFragment().show(childFragmentManager, null)
    }

    fun startCallOrRequestPermissions() {
        @Suppress("DEPRECATION")
        val data = arguments?.getParcelable<CallIntentData>("join_call_args")
            ?: CallIntentData.fromIntent(requireActivity().intent)
        callViewModel.handleIntent(data, data?.isVideoCall() == true)
    }
}
