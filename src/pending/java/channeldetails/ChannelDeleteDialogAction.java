/*
 * Zero-argument action on a channel details fragment, chosen by kind. Kind 0 loads three strings
 * from resources and turns the warning into styled text with Html.fromHtml. It then passes them to
 * FragmentUiKt.showDialog together with a SwitchLambda of kind 12 bound to the same fragment.
 * Every other kind hands an OnDisplayUserProfileClick, bound to the fragment's view model, to
 * k1_2.p. Both paths return z_2.a.
 */
package channeldetails;

import android.text.Html;
import android.text.Spanned;

import app.auth.FragmentUiKt;
import app.auth.SwitchLambda;

import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.OnDisplayUserProfileClick;

import do_.z_2;

import ep.k1_2;

import ro.j_2;

import qo.a_2;

public final class ChannelDeleteDialogAction implements a_2 {

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ChannelDetailsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                int flags = ChannelDetailsFragment.DEFAULT_FLAGS;
                String title = fragment.f0(com.alrilia.R.string.channel_details_delete_channel_title);
                j_2.e(title, "getString(...)");
                // Mode 0 of Html.fromHtml is the legacy mode, which parses the warning's HTML tags
                // into spans.
                Spanned fromHtml = Html.fromHtml(fragment.L0().getString(com.alrilia.R.string.channel_details_delete_channel_warning), 0);
                j_2.e(fromHtml, "fromHtml(...)");
                String confirmText = fragment.f0(com.alrilia.R.string.channel_details_delete_channel_confirm_button);
                j_2.e(confirmText, "getString(...)");
                FragmentUiKt.showDialog(fragment, title, fromHtml, confirmText, null, null, new SwitchLambda(12, fragment), 56);
                return z_2.a;
            default:
                // Any kind other than 0 lands here, not just kind 1.
                int i10 = ChannelDetailsFragment.DEFAULT_FLAGS;
                ChannelDetailsViewModel channelDetailsViewModel = fragment.getViewModel();
                k1_2.p(a2.b_2.y(channelDetailsViewModel), null, null, new OnDisplayUserProfileClick(channelDetailsViewModel, null), 3);
                return z_2.a;
        }
    }

    public ChannelDeleteDialogAction(ChannelDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final ChannelDetailsFragment fragment;
}
