/*
 * On a tap of the leave action in the channel actions sheet, shows a confirmation dialog through
 * FragmentDialogsKt, with title, info and positive-button texts taken from string resources, and
 * then calls T0() on the fragment. The callback handed to the dialog is a MuteChannelCallback
 * bound to the fragment and the channel action.
 */
package home;

import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;

import app.home.landing.UiChannelAction;
import app.ui.FragmentDialogsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LeaveChannelClickListener implements View.OnClickListener {

    public final ChannelActionsBottomSheetDialogFragment fragment;
    public final UiChannelAction channelActionArgs;

    public LeaveChannelClickListener(ChannelActionsBottomSheetDialogFragment channelactionsbottomsheetdialogfragment, UiChannelAction uichannelaction) {
        this.fragment = channelactionsbottomsheetdialogfragment;
        this.channelActionArgs = uichannelaction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = ChannelActionsBottomSheetDialogFragment.DEFAULT_POSITION;
        ChannelActionsBottomSheetDialogFragment channelactionsbottomsheetdialogfragment = this.fragment;
        Intrinsics.checkNotNullParameter(channelactionsbottomsheetdialogfragment, "this$0");
        // The callback captures the channel action now, so the dialog's result refers to the
        // channel that was shown when the sheet was tapped.
        ChannelActionsBottomSheetDialogFragment.MuteChannelCallback mutechannelcallback = new ChannelActionsBottomSheetDialogFragment.MuteChannelCallback(channelactionsbottomsheetdialogfragment, this.channelActionArgs);
        String title = channelactionsbottomsheetdialogfragment.getString(R.string.channel_details_leave_channel);
        Intrinsics.checkNotNullExpressionValue("getString(...)", title);
        String info = channelactionsbottomsheetdialogfragment.getString(R.string.channel_details_leave_channel_info);
        Intrinsics.checkNotNullExpressionValue("getString(...)", info);
        String positiveBtn = channelactionsbottomsheetdialogfragment.getString(R.string.channel_details_leave);
        Intrinsics.checkNotNullExpressionValue("getString(...)", positiveBtn);
        // Arguments are positional: the title, then the explanatory info, then the label of the
        // positive button.
        FragmentDialogsKt.showSimpleDialog(channelactionsbottomsheetdialogfragment, mutechannelcallback, title, info, positiveBtn);
        // T0() runs right after the dialog is requested, without waiting for the user's answer in
        // the dialog.
        channelactionsbottomsheetdialogfragment.T0();
    }
}
