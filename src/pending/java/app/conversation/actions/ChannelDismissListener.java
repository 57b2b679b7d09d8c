/*
 * When the dialog it is attached to is dismissed, calls J0() on the channel messages fragment,
 * then e() on that result and d() on the next; the dialog argument is not read.
 */
package app.conversation.actions;

import android.content.DialogInterface;

import com.alrilia.feature.conversation.ChannelMessagesFragment;

public final class ChannelDismissListener implements DialogInterface.OnDismissListener {
    public final ChannelMessagesFragment fragment;

    public ChannelDismissListener(ChannelMessagesFragment channelMessagesFragment) {
        this.fragment = channelMessagesFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = ChannelMessagesFragment.CLASS_INIT;
        this.fragment.J0().e().d();
    }
}
