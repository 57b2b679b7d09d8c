/*
 * Zero-argument action on a channel details fragment, chosen by kind. Kind 0 hands an
 * OnLeaveChannelClick, bound to the fragment's view model, to k1_2.p and returns z_2.a. Every
 * other kind returns the fragment's view model factory, so callers using those kinds get a factory
 * back rather than z_2.a.
 */
package channeldetails;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.OnLeaveChannelClick;

import do_.z_2;

import ep.k1_2;

import qo.a_2;

public final class ChannelDetailsReturnAction implements a_2 {

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ChannelDetailsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                int flags = ChannelDetailsFragment.DEFAULT_FLAGS;
                ChannelDetailsViewModel channelDetailsViewModel = fragment.getViewModel();
                k1_2.p(a2.b_2.y(channelDetailsViewModel), null, null, new OnLeaveChannelClick(channelDetailsViewModel, null), 3);
                return z_2.a;
            default:
                int i10 = ChannelDetailsFragment.DEFAULT_FLAGS;
                return fragment.getViewModelFactory();
        }
    }

    public ChannelDetailsReturnAction(ChannelDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final ChannelDetailsFragment fragment;
}
