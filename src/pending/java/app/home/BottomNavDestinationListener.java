/*
 * Navigation listener that adjusts the home screen chrome of a BottomNavigationFragment each time
 * the router reports a new destination. It toggles the header, the new message button and the
 * bottom navigation together. For the direct messages destination it also sets the title and hides
 * the avatar.
 */
package app.home;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alrilia.R;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.home.BottomNavigationFragment;

import app.ui.binding.FragmentBottomNavigationBinding;
import kotlin.jvm.internal.Intrinsics;
import routing.Destination;
import routing.Router;
import androidx.viewbinding.ViewBinding;

public final class BottomNavDestinationListener implements Router.DestinationListener {
    /**
     * Held for the listener's lifetime; its binding is read on every callback.
     */
    public final BottomNavigationFragment fragment;
    public BottomNavDestinationListener(BottomNavigationFragment bottomNavigationFragment) {
        this.fragment = bottomNavigationFragment;
    }

    @Override
    public final void onDestinationChanged(Router controller, Destination destination) {
        int startIndex = BottomNavigationFragment.START_INDEX;
        Intrinsics.checkNotNullParameter(controller, "<unused var>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The search screen hides the home header, the new message button and the bottom navigation.
        boolean showNavigation = destination.id != R.id.searchFragment;
        BaseFragment baseFragment = fragment;
        // The fragment's binding must be non-null when a destination change arrives, or
        // checkNotNull throws; each later getBinding call is checked the same way.
        ViewBinding viewBinding = baseFragment.getBinding();
        Intrinsics.checkNotNull(viewBinding);
        FragmentBottomNavigationBinding homeBinding = (FragmentBottomNavigationBinding) viewBinding;
        // setBackIcon receives the same flag, which is true for every destination except search.
        homeBinding.toolbar.setBackIcon(showNavigation);
        View clHeader = homeBinding.clHeader;
        Intrinsics.checkNotNullExpressionValue(clHeader, "clHeader");
        // 0 and 8 are View.VISIBLE and View.GONE, so hidden views take no layout space.
        clHeader.setVisibility(showNavigation ? 0 : 8);
        FloatingActionButton fabNewMessage = homeBinding.fabNewMessage;
        Intrinsics.checkNotNullExpressionValue(fabNewMessage, "fabNewMessage");
        fabNewMessage.setVisibility(showNavigation ? 0 : 8);
        View bottomNavigation = homeBinding.bottomNavigation;
        Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
        bottomNavigation.setVisibility(showNavigation ? 0 : 8);
        // Only this destination changes the title and avatar here; other destinations leave them
        // as they were.
        if (destination.id == R.id.directMessagesFragment) {
            ViewBinding viewBinding2 = baseFragment.getBinding();
            Intrinsics.checkNotNull(viewBinding2);
            ((FragmentBottomNavigationBinding) viewBinding2).tvTitle.setText(R.string.direct_messages);
            ViewBinding viewBinding3 = baseFragment.getBinding();
            Intrinsics.checkNotNull(viewBinding3);
            View vAvatar = ((FragmentBottomNavigationBinding) viewBinding3).vAvatar;
            Intrinsics.checkNotNullExpressionValue(vAvatar, "vAvatar");
            vAvatar.setVisibility(8);
        }
    }
}
