/*
 * Bottom sheet of in-call actions that opens fully expanded and shares the activity-scoped
 * CallViewModel with the call screen. Each button dismisses the sheet, then calls one view model
 * action. While the view is at least STARTED, two view model flows update the sheet: the audio
 * route picks the output button's icon, and participant info enables camera switching.
 */
package com.alrilia.feature.calls.ui.options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.audio2.AudioRoute
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.calls.CallViewModel
import com.alrilia.databinding.FragmentMoreOptionsBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MoreOptionsDialogFragment : BaseBottomSheetDialogFragment<FragmentMoreOptionsBinding>() {

    /**
     * Resolved lazily on first access, so the factory injected in onAttach is already set.
     */
    private val viewModel by activityViewModels<CallViewModel> { viewModelFactory }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMoreOptionsBinding {
        // The container is unused; with a null parent, the root's XML layout params are not
        // applied.
        return FragmentMoreOptionsBinding.inflate(inflater, null, false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before the superclass
        // attach step.
        component.inject(this)
        super.onAttach(context)
    }

    /**
     * With skipCollapsed, dragging down from expanded hides the sheet instead of stopping at the
     * peek height.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // expand to max size
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as BottomSheetDialog).behavior.skipCollapsed = true
        binding.apply {
            switchCamera.setOnClickListener {
                // The view model outlives this dismissed fragment, so the action still runs after
                // dismissal.
                dismiss()
                viewModel.switchCamera()
            }
            switchAudioOutputDevice.setOnClickListener {
                dismiss()
                viewModel.switchAudioOutputDevice()
            }
            shareMeetingLink.setOnClickListener {
                dismiss()
                viewModel.shareMeeting()
            }
            copyMeetingLink.setOnClickListener {
                dismiss()
                viewModel.onCopyLink()
            }
            viewAllParticipants.setOnClickListener {
                dismiss()
                viewModel.onParticipantsTabClicked()
            }
            shareScreen.setOnClickListener {
                dismiss()
                viewModel.onShareScreen()
            }
            inviteParticipants.setOnClickListener {
                dismiss()
                viewModel.onAddPeople()
            }
        }

        val audioRouteFlow = viewModel.audioDevices
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // EarpieceRoute shows the headset icon; every other route shows the speakerphone
                // icon.
                audioRouteFlow.collectLatest {
                    binding.switchAudioOutputDevice.setIcon(
                        if (it is AudioRoute.EarpieceRoute) {
                            R.drawable.ic_headset
                        } else {
                            R.drawable.ic_speakerphone
                        }
                    )
                }
            }
        }

        val participantInfo = viewModel.participantInfo
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                participantInfo.collectLatest {
                    // A null info, a null local participant or a missing video track each disable
                    // the button.
                    binding.switchCamera.isEnabled = it?.localParticipant?.videoTrack != null
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
