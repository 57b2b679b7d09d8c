/*
 * Runs one of three channel-details actions against the fragment it was built with, chosen by the
 * kind stored beside it. The toggle branch works on the fragment's view binding directly. The
 * other two fetch the fragment's view model and pass k1_2.p a new click object built from it,
 * together with a2.b_2.y of that view model.
 */
package channeldetails;

import com.alrilia.databinding.FragmentChannelDetailsBinding;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.OnDisplayUserProfileClick;
import com.alrilia.feature.channel.details.OnSearchChannelClick;

import do_.z_2;

import ep.k1_2;

import ro.j_2;

import qo.a_2;

/**
 * Kind 0 flips the notifications switch, kind 1 starts the user-profile action, and every other
 * kind starts the channel-search action.
 */
public final class ChannelDetailsToggleAction implements a_2 {

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ChannelDetailsFragment fragment = this.fragment;
        // Kinds are matched only against 0 and 1, so negative values also reach the search branch.
        switch (kind) {
            case 0:
                int flags = ChannelDetailsFragment.DEFAULT_FLAGS;
                // The binding is read when this runs, so it must run while the fragment's view
                // binding is set.
                n5.a_2 viewBinding = fragment.getBinding();
                j_2.c(viewBinding);
                ((FragmentChannelDetailsBinding) viewBinding).notificationsSwitch.toggle();
                // Every branch returns z_2.a, so the result never tells a caller which action ran.
                return z_2.a;
            case 1:
                int i10 = ChannelDetailsFragment.DEFAULT_FLAGS;
                ChannelDetailsViewModel channelDetailsViewModel = fragment.getViewModel();
                k1_2.p(a2.b_2.y(channelDetailsViewModel), null, null, new OnDisplayUserProfileClick(channelDetailsViewModel, null), 3);
                return z_2.a;
            default:
                int i11 = ChannelDetailsFragment.DEFAULT_FLAGS;
                ChannelDetailsViewModel channelDetailsViewModel2 = fragment.getViewModel();
                k1_2.p(a2.b_2.y(channelDetailsViewModel2), null, null, new OnSearchChannelClick(channelDetailsViewModel2, null), 3);
                return z_2.a;
        }
    }

    /**
     * Neither argument is checked here; a null fragment would fail only when invoke runs.
     */
    public ChannelDetailsToggleAction(ChannelDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final ChannelDetailsFragment fragment;
}
