/*
 * Opens the members destination from the navigation controller that owns the clicked view, passing
 * an empty argument Bundle.
 */
package app.listeners;

import androidx.navigation.NavDestination;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;

import androidx.navigation.Navigation;

public final class MembersClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        int i = ChannelDetailsFragment.NO_FLAGS;
        // Navigation.findNavController searches upward from the view for a controller and throws
        // IllegalStateException if the view is not inside one.
        Intrinsics.checkNotNull(view);
        NavController navController = Navigation.findNavController(view);
        Bundle bundle = new Bundle();
        // Navigate only when the current destination has the members action.
        NavDestination find = navController.getCurrentDestination();
        if (find != null && find.getAction(R.id.action_display_members) != null) {
            navController.navigate(R.id.action_display_members, bundle, null);
        }
    }
}
