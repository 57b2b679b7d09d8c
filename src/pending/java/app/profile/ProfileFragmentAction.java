/*
 * Serves ProfileFragment with two actions selected by kind. Kind 0 returns its view model factory;
 * any other value hands S0 an Intent for PreferencesActivity built from J0() and returns Unit.
 */
package app.profile;

import android.content.Intent;

import com.alrilia.feature.preferences.PreferencesActivity;
import com.alrilia.feature.profile.ProfileFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileFragmentAction implements Function0 {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileFragmentAction(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.fragment = profileFragment;
    }

    @Override
    public final Object invoke() {
        Object result;
        int kind = this.kind;
        ProfileFragment profileFragment = this.fragment;
        switch (kind) {
            case 0:
                result = profileFragment.getViewModelFactory();
                return result;
            default:
                // Only 0 is special, so every nonzero kind opens this path.
                profileFragment.S0(new Intent(profileFragment.J0(), (Class<?>) PreferencesActivity.class));
                result = Unit.INSTANCE;
                return result;
        }
    }
}
