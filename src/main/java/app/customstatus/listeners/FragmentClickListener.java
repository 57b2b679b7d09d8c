/*
 * One click listener serves three screens, and the integer id given with the fragment picks the
 * action. Id 0 applies the clear-after selection, id 1 performs a back press through the
 * activity's dispatcher, and any other id navigates up from a notification settings screen.
 */
package app.customstatus.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.settings.NotifyMeAboutFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int id;
    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment baseFragment, int identifier) {
        id = identifier;
        fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        // The id must match the fragment's concrete type, because each branch casts; a mismatched
        // pair such as id 0 with a ProfileFragment throws ClassCastException on click.
        switch (id) {
            case 0:
                ((ClearAfterFragment) this.fragment).applySelection();
                break;
            case 1:
                {
                    Fragment profileFragment = (ProfileFragment) this.fragment;
                    ComponentActivity activity = profileFragment.getActivity();
                    // When the fragment is not attached, getActivity returns null and the click
                    // does nothing.
                    if (activity != null) {
                        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                        if (dispatcher != null) {
                            dispatcher.onBackPressed();
                        }
                    }
                    break;
                }
            default:
                NavHostFragment.findNavController((NotifyMeAboutFragment) this.fragment).navigateUp();
                break;
        }
    }
}
