package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;

import j3.g0_2;
import j3.t0_2;

/**
 * Needs no constructor state because the nav controller comes from the clicked view. The members
 * action is sent with an empty Bundle.
 */
public final class MembersClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        int i = ChannelDetailsFragment.NO_FLAGS;
        cp.k_2.c(view);
        j3.m_2 navController = t0_2.a(view);
        Bundle bundle = new Bundle();
        // Navigate only when the current destination has the members action.
        g0_2 find = navController.g();
        if (find != null && find.q(R.id.action_display_members) != null) {
            navController.l(R.id.action_display_members, bundle, null);
        }
    }
}
