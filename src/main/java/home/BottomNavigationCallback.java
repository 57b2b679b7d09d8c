package home;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import com.alrilia.feature.home.BottomNavigationFragment;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Switches the nested navigation of the bottom bar to the destination whose id is the selected
 * item's id. Tabs are not stacked: each switch pops back to the graph's start destination first.
 */
public final class BottomNavigationCallback implements NavigationBarView.OnItemSelectedListener {
    public final BottomNavigationFragment fragment;

    public BottomNavigationCallback(BottomNavigationFragment bottomnavigationfragment) {
        this.fragment = bottomnavigationfragment;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        NavController navController = fragment.getNavController();
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() != item.getItemId()) {
            NavOptions options = new NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(navController.getGraph().getStartDestinationId(), false)
                    .build();
            navController.navigate(item.getItemId(), null, options);
        }
        return true;
    }
}
