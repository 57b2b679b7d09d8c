/*
 * Click handler that opens the schedule screen from NotificationsFragment through its
 * NavController, using the action R.id.action_open_schedule.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.settings.NotificationsFragment;

import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

public final class ScheduleClickListener implements View.OnClickListener {
    public final NotificationsFragment fragment;

    public ScheduleClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationsFragment fragment = this.fragment;
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
        // Empty bundle; the action is given no arguments.
        Bundle bundle = new Bundle();
        // Navigates only when the current graph knows the action.
        NavDestination graph = navController.getCurrentDestination();
        boolean hasDestination = false;
        // getCurrentDestination returns null when no graph is set, and then the click does
        // nothing; navigate with an unknown action would throw IllegalArgumentException.
        if (graph != null) {
            if (graph.getAction(R.id.action_open_schedule) != null) {
                hasDestination = true;
            }
            if (hasDestination) {
                // Null NavOptions leaves the options defined on the action in effect.
                navController.navigate(R.id.action_open_schedule, bundle, null);
                return;
            }
        }
    }
}
