/*
 * Zero-argument action on a channel details fragment, chosen by kind. Kind 0 hands an
 * OnNotificationsClick, bound to the fragment's view model, to k1_2.p. Every other kind gets the
 * fragment's l4.m_2 and calls its m with toMembersFragment and an empty Bundle. Both paths return
 * z_2.a.
 */
package channeldetails;

import android.os.Bundle;

import androidx.lifecycle.f1_2;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.OnNotificationsClick;

import do_.z_2;

import ep.k1_2;

import l4.i0_2;

import ro.j_2;

import qo.a_2;

public final class ChannelDetailsFetchAction implements a_2 {

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ChannelDetailsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                int flags = ChannelDetailsFragment.DEFAULT_FLAGS;
                ChannelDetailsViewModel channelDetailsViewModel = fragment.getViewModel();
                k1_2.p(a2.b_2.y(channelDetailsViewModel), null, null, new OnNotificationsClick(channelDetailsViewModel, null), 3);
                return z_2.a;
            default:
                int i10 = ChannelDetailsFragment.DEFAULT_FLAGS;
                l4.m_2 navController = f1_2.p(fragment);
                // The target receives no arguments, because this Bundle stays empty.
                Bundle bundle = new Bundle();
                j_2.f(navController, "<this>");
                i0_2 graph = navController.g();
                // The call is made only when g returns non-null and f finds toMembersFragment in
                // it. Otherwise the action does nothing.
                if (graph != null && graph.f(com.alrilia.R.id.toMembersFragment) != null) {
                    navController.m(com.alrilia.R.id.toMembersFragment, bundle, null);
                }
                return z_2.a;
        }
    }

    public ChannelDetailsFetchAction(ChannelDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final ChannelDetailsFragment fragment;
}
