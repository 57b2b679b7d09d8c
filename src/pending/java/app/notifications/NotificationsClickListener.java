package app.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.f1_2;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.R;
import com.alrilia.feature.settings.NotificationsFragment;

import l4.i0_2;
import l4.m_2;

import v1.k_2;

/**
 * action 0 opens the notify-me-about screen. Any other value finishes the host activity.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationsFragment fragment;

    public NotificationsClickListener(NotificationsFragment notificationsFragment, int action) {
        this.action = action;
        this.fragment = notificationsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        k_2 baseFragment = this.fragment;
        switch (action) {
            case 0:
                int defaultIndex = NotificationsFragment.DEFAULT_INDEX;
                m_2 navController = f1_2.p(baseFragment);
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(navController, "<this>");
                i0_2 graph = navController.g();
                // Navigates only when g() is non-null and f() finds toNotifyMeAboutFragment.
                // Otherwise the click does nothing and does not throw.
                if (graph != null && graph.f(R.id.toNotifyMeAboutFragment) != null) {
                    navController.m(R.id.toNotifyMeAboutFragment, bundle, null);
                }
                break;
            default:
                int closeDefaultIndex = NotificationsFragment.DEFAULT_INDEX;
                Activity activity = baseFragment.X();
                // If X() yields null, the click is ignored.
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
