/*
 * Handles a click for one of two fragment screens, chosen by the stored type. The fragment and
 * type are fixed when the listener is built. onClick casts the fragment to the class that the type
 * selects, then calls that fragment's J0() chain.
 */
package app.ui.fragments;

import android.view.View;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.channel.browse.ChannelBrowserFragment;
import com.alrilia.feature.newmessage.NewMessageFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * `type` 0 requires a ChannelBrowserFragment. Any other value requires a NewMessageFragment. A
 * mismatched fragment fails the cast when clicked.
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final int type;
    public final BaseFragment fragment;

    public BrowserClickListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        BaseFragment fragment = this.fragment;
        switch (type) {
            case 0:
                ChannelBrowserFragment channelBrowserFragment = (ChannelBrowserFragment) fragment;
                int channelBrowserStable = ChannelBrowserFragment.$stable;
                Intrinsics.checkNotNullParameter(channelBrowserFragment, "this$0");
                // finish() is called on the object that J0() returns. The case then returns, so
                // nothing else runs on this click.
                channelBrowserFragment.J0().finish();
                return;
            // Every non-zero `type` lands here, not only 1.
            default:
                NewMessageFragment newMessageFragment = (NewMessageFragment) fragment;
                int newMessageStable = NewMessageFragment.$stable;
                Intrinsics.checkNotNullParameter(newMessageFragment, "this$0");
                // Each call in the J0().d().c() chain runs on the result of the one before it. A
                // null at any step throws here.
                newMessageFragment.J0().d().c();
                return;
        }
    }
}
