/*
 * Handles clicks on a notifications settings screen. The action code fixed at construction picks
 * the behavior: 0 navigates the fragment's nav controller along toNotifyMeAboutFragment with an
 * empty bundle, and any other code finishes the hosting activity.
 */
package app.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.R;
import com.alrilia.feature.settings.NotificationsFragment;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import androidx.fragment.app.Fragment;

public final class NotificationsClickListener implements View.OnClickListener {
    /**
     * Click behavior selector: 0 navigates, and every other value closes the activity, including
     * negative values.
     */
    public final int action;
    public final NotificationsFragment fragment;

    public NotificationsClickListener(NotificationsFragment notificationsFragment, int action) {
        this.action = action;
        this.fragment = notificationsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Fragment baseFragment = this.fragment;
        switch (action) {
            case 0:
                int defaultIndex = NotificationsFragment.DEFAULT_INDEX;
                NavController navController = NavHostFragment.findNavController(baseFragment);
                // The bundle stays empty, so the destination receives no arguments from this
                // click.
                Bundle bundle = new Bundle();
                Intrinsics.checkNotNullParameter(navController, "<this>");
                // Checking the action on the current destination, rather than calling navigate
                // directly, keeps a click from a screen that lacks this action from failing.
                NavDestination graph = navController.getCurrentDestination();
                // Navigates only when the current destination is non-null and has toNotifyMeAboutFragment.
                // Otherwise the click does nothing and does not throw.
                if (graph != null && graph.getAction(R.id.toNotifyMeAboutFragment) != null) {
                    navController.navigate(R.id.toNotifyMeAboutFragment, bundle, null);
                }
                break;
            default:
                int closeDefaultIndex = NotificationsFragment.DEFAULT_INDEX;
                Activity activity = baseFragment.getActivity();
                // If getActivity() yields null, the click is ignored.
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
