/*
 * Closes the channel messages screen when a dialog is dismissed. It sends a back press through the
 * hosting activity's back-press dispatcher, so any registered back callbacks run as they would for
 * a real back press.
 */
package app.conversation.messages;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.alrilia.feature.conversation.ChannelMessagesFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ChannelMessagesFragment fragment;

    public DialogDismissListener(ChannelMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = ChannelMessagesFragment.INITIAL_STATE;
        Fragment channelMessagesFragment = this.fragment;
        // A null fragment fails here with NullPointerException before the back press is sent.
        Intrinsics.checkNotNullParameter(channelMessagesFragment, "this$0");
        channelMessagesFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
