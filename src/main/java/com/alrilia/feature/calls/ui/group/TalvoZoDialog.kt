/*
 * Bottom sheet of actions for one call participant, built from the TalvoZoData in its navigation
 * arguments. Pin and remove send a ParticipantEvent carrying the participant id to the
 * activity-scoped CallViewModel and then close the sheet. Mute is handled by
 * ParticipantActionListener, and cancel only navigates up. The pin button's label and icon follow
 * the participant's current pinned state.
 */
package com.alrilia.feature.calls.ui.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import calls.group.ParticipantEvent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.calls.CallViewModel
import com.alrilia.databinding.DialogParticipantOptionsBinding
import app.ui.loadCircleImage
import calls.group.options.ParticipantActionListener
import calls.group.options.TalvoZoDialogArgs

class TalvoZoDialog : BaseBottomSheetDialogFragment<DialogParticipantOptionsBinding>() {

    /**
     * The activity scope shares this CallViewModel with other fragments of the same activity.
     * viewModelFactory is available only after the injection in onAttach.
     */
    private val viewModel: CallViewModel by activityViewModels { viewModelFactory }
    private val args by navArgs<TalvoZoDialogArgs>()

    /**
     * Sets the collapsed height to 1000 px, so the sheet opens taller than its default peek.
     */
    override fun onStart() {
        super.onStart()
        (dialog as BottomSheetDialog).behavior.peekHeight = 1000
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = args.talvoZoData
        with(binding) {
            ivAvatar.loadCircleImage(args.avatar.orEmpty())
            tvParticipantName.text = args.name
            // Mute is disabled when the participant is already muted.
            mute.isEnabled = !args.isMuted
            pin.setText(getString(if (args.isPinned) R.string.unpin_participant else R.string.pin_participant))
            pin.setIcon(if (args.isPinned) R.drawable.ic_pinned_24dp else R.drawable.ic_pin_24dp)
            pin.setOnClickListener { dispatchAction(ParticipantEvent.PinParticipantEvent(args.id)) }
            mute.setOnClickListener(ParticipantActionListener(this@TalvoZoDialog, args))
            remove.setOnClickListener { dispatchAction(ParticipantEvent.RemoveParticipantEvent(args.id)) }
            cancel.setOnClickListener { findNavController().navigateUp() }
        }
    }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        DialogParticipantOptionsBinding.inflate(layoutInflater, viewGroup, false)

    /**
     * The event reaches the view model before the back stack is popped, so the dialog closes after
     * each dispatched action.
     */
    fun dispatchAction(action: ParticipantEvent) {
        viewModel.handleAction(action)
        findNavController().popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }
}
