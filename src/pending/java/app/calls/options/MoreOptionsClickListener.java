/*
 * Handles taps on two buttons of the more-options dialog, with the constructor's kind choosing the
 * behaviour. Kind 0 reads the current call state from the dialog's view model at click time and
 * switches the camera, either directly on the direct-call capturer or by launching a job on the
 * group-call manager, depending on the call type. Any other kind posts a toggle-screen-share
 * action as a parcelable result. Both branches end with the same f1_2.p(dialog).p() call.
 */
package app.calls.options;

import android.view.View;

import androidx.lifecycle.f1_2;

import app.auth.FragmentUiKt;

import com.google.android.gms.internal.measurement.l9_2;
import com.alrilia.feature.calls.AlriliaCallsViewModel;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;

import coroutines.JobLauncher;

import livekit.org.webrtc.Camera2Capturer;
import livekit.org.webrtc.CameraVideoCapturer;

import calls.group.GroupCallsManager;
import calls.group.SwitchCameraCoroutine;

import app.calls.model.CallType;

import call.model.CallData;

public final class MoreOptionsClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction: 0 selects camera switching, and every other value selects screen
     * sharing.
     */
    public final int kind;
    public final MoreOptionsDialogFragment dialog;

    public MoreOptionsClickListener(MoreOptionsDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MoreOptionsDialogFragment dialog = this.dialog;
        switch (kind) {
            case 0:
                int defaultIndex = MoreOptionsDialogFragment.DEFAULT_INDEX;
                AlriliaCallsViewModel viewModel = dialog.getViewModel();
                CallData callData = (CallData) viewModel.callState.getValue();
                // With no call state or no call type, no camera is switched, but the trailing call
                // on the dialog below still runs.
                if (callData != null) {
                    CallType callType = callData.callType;
                    if (callType != null) {
                        // Switch the camera through the manager of the current call type.
                        switch (callType) {
                            case DIRECT:
                                CameraVideoCapturer videoCapturer = viewModel.directCalls.videoCapturer;
                                Camera2Capturer camera2Capturer = null;
                                // Only a Camera2Capturer is switched. A capturer of any other
                                // type, or a null one, fails the instanceof test and is skipped
                                // without error.
                                if (videoCapturer instanceof Camera2Capturer) {
                                    camera2Capturer = (Camera2Capturer) videoCapturer;
                                }
                                if (camera2Capturer != null) {
                                    camera2Capturer.switchCamera(null);
                                }
                                break;
                            case GROUP:
                                GroupCallsManager groupCallsManager = viewModel.groupCalls;
                                // In a group call the switch is not done inline. It is launched as
                                // a SwitchCameraCoroutine job in the manager's own scope.
                                JobLauncher.startJob(groupCallsManager.scope, null, null, new SwitchCameraCoroutine(groupCallsManager, null), 3);
                                break;
                            // Any call type other than DIRECT or GROUP throws here, and the
                            // trailing call on the dialog is then not reached.
                            default:
                                throw new l9_2();
                        }
                    }
                }
                f1_2.p(dialog).p();
                break;
            default:
                int defaultIndex2 = MoreOptionsDialogFragment.DEFAULT_INDEX;
                // The screen-share branch changes no call state itself. It only posts
                // ToggleScreenShareAction under MORE_OPTIONS_RESULT_KEY.
                FragmentUiKt.putParcelableResult(dialog, "MORE_OPTIONS_RESULT_KEY", MoreOptionsDialogFragment.MoreOptionsAction.ToggleScreenShareAction.INSTANCE);
                f1_2.p(dialog).p();
                break;
        }
    }
}
