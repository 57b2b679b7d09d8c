/*
 * Runs one of three fragment actions on click, chosen by kind, with the stored fragment cast to
 * the type that kind requires. Kind 0 pops the login screen's back stack. Kind 1 calls T0 on the
 * invite-participants dialog. Any other kind starts an audio call in the channel shown by the
 * messages fragment. Channels whose member count is above the limit ask for confirmation first and
 * hand the start-call step to a lambda.
 */
package app.navigation;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alrilia.feature.auth.login.manual.LogInFragment;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment;
import com.alrilia.feature.conversation.ChannelMessagesFragment;

import app.conversation.messages.StartAudioCallLambda;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentClickListener(int i, Fragment fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                LogInFragment logInFragment = (LogInFragment) fragment;
                int coolDownUnitKey = LogInFragment.COOL_DOWN_UNIT_KEY;
                Intrinsics.checkNotNullParameter(logInFragment, "this$0");
                // The boolean result of popBackStack is ignored, so a click with nothing to pop
                // simply has no effect.
                NavHostFragment.findNavController(logInFragment).popBackStack();
                return;
            case 1:
                DialogFragment dialogFragment = (InviteCallParticipantsDialogFragment) fragment;
                int defaultFlag = InviteCallParticipantsDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.T0();
                return;
            default:
                ChannelMessagesFragment channelMessagesFragment = (ChannelMessagesFragment) fragment;
                int initialState = ChannelMessagesFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(channelMessagesFragment, "this$0");
                // For large channels, the call is not started here. A confirmation dialog receives
                // a StartAudioCallLambda, and the early return prevents the direct launch below
                // from also running.
                if (channelMessagesFragment.isMemberCountAboveLimit()) {
                    StartAudioCallLambda startAudioCallLambda = new StartAudioCallLambda(channelMessagesFragment);
                    channelMessagesFragment.showConfirmationDialog(startAudioCallLambda);
                    return;
                }
                int noFlags = AlriliaCallsActivity.NO_FLAGS;
                // A CreateCall intent is built from the channel id with the other two arguments
                // fixed to null and false, and is launched from the fragment's context.
                AlriliaCallsActivity.CallLauncher.launch(channelMessagesFragment.requireContext(), new CallIntentData.CreateCall(channelMessagesFragment.getChannelId(), null, false));
                return;
        }
    }
}
