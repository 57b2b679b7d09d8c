/*
 * Shows an incoming call screen built from the hosting activity's intent and hands off to joining
 * the call. onAttach injects the factory that both lazy view models need. createBinding inflates
 * the layout and checks its required views. onViewCreated reads the call extras to fill in the
 * caller, attach the button listeners, watch for the call ending and start pinging the call.
 * handleCallIntent maps the call to call intent data and navigates to the join destination.
 */
package com.alrilia.feature.calls.ui.incoming

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alrilia.R
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.CallViewModel
import com.alrilia.feature.calls.service.CallAction
import com.alrilia.databinding.FragmentIncomingCallBinding
import app.ui.loadCenterCropImage
import app.calls.incoming.AcceptCallClickListener
import app.calls.incoming.IncomingCallViewModel
import app.calls.incoming.IntentExtras
import app.calls.incoming.JoinCallNavDirections
import app.calls.incoming.LaunchCallClickListener
import app.calls.incoming.pingCallCoroutine
import app.calls.incoming.RejectCallClickListener
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import proximity.PhoneStateMonitor.PhoneState

class IncomingCallFragment : BaseFragment<ViewBinding>() {

    /**
     * This view model is scoped to the fragment, while callViewModel is shared with the hosting
     * activity. Both are created lazily from viewModelFactory, so neither value may be read before
     * onAttach has injected it.
     */
    @JvmField
    val incomingViewModel: Lazy<IncomingCallViewModel> = viewModels { viewModelFactory }

    val callViewModel: Lazy<CallViewModel> = activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before the first .value access on either view model, since their
        // factory comes from the component.
        component.inject(this)
    }

    /**
     * Looks up the required children in order and advances missingId before each lookup, so the
     * thrown exception names the first absent view. For example, if btnDeclineCall is missing, the
     * message carries its resource name. tvTitle is checked but not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_incoming_call, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.btnAnswerCall
        val btnAnswerCall = ViewBindings.findChildViewById<ImageView>(view, R.id.btnAnswerCall)
        if (btnAnswerCall != null) {
            missingId = R.id.btnAnswerCallWithCamera
            val btnAnswerCallWithCamera = ViewBindings.findChildViewById<ImageView>(view, R.id.btnAnswerCallWithCamera)
            if (btnAnswerCallWithCamera != null) {
                missingId = R.id.btnDeclineCall
                val btnDeclineCall = ViewBindings.findChildViewById<ImageView>(view, R.id.btnDeclineCall)
                if (btnDeclineCall != null) {
                    missingId = R.id.ivCallerAvatar
                    val ivCallerAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCallerAvatar)
                    if (ivCallerAvatar != null) {
                        missingId = R.id.tvCallerName
                        val tvCallerName = ViewBindings.findChildViewById<TextView>(view, R.id.tvCallerName)
                        if (tvCallerName != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) != null) {
                                return FragmentIncomingCallBinding(
                                    view as ConstraintLayout,
                                    btnAnswerCall,
                                    btnAnswerCallWithCamera,
                                    btnDeclineCall,
                                    ivCallerAvatar,
                                    tvCallerName
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set on the activity-scoped view model before the extras are read, so it holds even when
        // no incoming call is found.
        callViewModel.value.phoneState.value = PhoneState.IN_CALL
        val intent = requireActivity().intent
        // API 33 and later go through IntentExtras. Older versions read the untyped parcelable
        // under the incoming_call_extras key and safe-cast it, so a missing or mistyped extra
        // gives null.
        val incomingCall: CallAction.ReceiveIncomingCall? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getIncomingCall(intent)
        } else intent.getParcelableExtra<Parcelable>("incoming_call_extras") as? CallAction.ReceiveIncomingCall
        // Without an incoming call, the layout stays empty, with no caller data, listeners,
        // end-of-call watcher or ping.
        if (incomingCall != null) {
            (binding as FragmentIncomingCallBinding).apply {
                tvCallerName.text = incomingCall.callerName
                ivCallerAvatar.loadCenterCropImage(incomingCall.avatar, R.drawable.ic_caller_avatar_placeholder)

                btnAnswerCall.setOnClickListener(RejectCallClickListener(this@IncomingCallFragment, incomingCall))
                btnDeclineCall.setOnClickListener(LaunchCallClickListener(this@IncomingCallFragment, incomingCall))
                btnAnswerCallWithCamera.setOnClickListener(AcceptCallClickListener(this@IncomingCallFragment, incomingCall))
            }

            val callEndedState = incomingViewModel.value.callEndedState
            viewLifecycleOwner.lifecycleScope.launch {
                // Collects only while the view is at least STARTED, and collects again each time
                // it restarts.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    callEndedState.collect { callEnded ->
                        if (callEnded) {
                            // A true value closes the whole task, not just this fragment.
                            requireActivity().finishAndRemoveTask()
                        }
                    }
                }
            }
            incomingViewModel.value.apply {
                // Both ids are forced non-null, so this throws if the workspace context has no
                // active workspace or user. They are assigned before the ping coroutine starts.
                workspaceId = workspaceContext.getActiveWorkspaceId()!!
                activeUserId = workspaceContext.getActiveUserId()!!
                // Runs in the view model's scope on ioDispatcher, so the ping is tied to the view
                // model rather than to this view's lifecycle.
                viewModelScope.launch(ioDispatcher) { pingCallCoroutine(this@apply, incomingCall, this) }
            }
        }
    }

    /**
     * A call marked for the external browser becomes JoinCallInExternalBrowser with permanentCode
     * and callId, and isForVideo is ignored. Otherwise JoinCall carries callId, callType and
     * isForVideo, so an in-app video answer passes true.
     */
    fun handleCallIntent(incomingCall: CallAction.ReceiveIncomingCall, isForVideo: Boolean) {
        val data = if (incomingCall.receiveCallInExternalBrowser) {
            CallIntentData.JoinCallInExternalBrowser(
                incomingCall.permanentCode,
                incomingCall.callId,
            )
        } else {
            CallIntentData.JoinCall(
                incomingCall.callId,
                incomingCall.callType,
                isForVideo,
            )
        }
        val nextScreen = JoinCallNavDirections(data)
        NavHostFragment.findNavController(this).navigate(nextScreen)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
