package com.alrilia.feature.calls

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.BaseFragment

/**
 * The in-call screen (nav_calls' callsFragment). It hands the call its arguments name ("join_call_args", or the
 * activity's call extras when they are null) to the activity's CallViewModel, which creates or joins the call.
 * The media views (WebRTC, LiveKit renderers) are not part of this build.
 */
class CallsFragment : BaseFragment<ViewBinding>() {

    private val callViewModel: CallViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component.inject(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = FrameLayout(inflater.context)
        return ViewBinding { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once per call: a recreated screen keeps the call the view model already holds.
        if (savedInstanceState == null) startCallOrRequestPermissions()
    }

    fun startCallOrRequestPermissions() {
        @Suppress("DEPRECATION")
        val data = arguments?.getParcelable<CallIntentData>("join_call_args")
            ?: CallIntentData.fromIntent(requireActivity().intent)
        callViewModel.handleIntent(data, data?.isVideoCall() == true)
    }
}
