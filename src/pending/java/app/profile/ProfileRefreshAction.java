/*
 * Gives ProfileFragment two actions chosen by kind. Kind 0 returns its view model factory; any
 * other value hands a DeleteCustomStatusAction to k1_2.p and returns Unit.
 */
package app.profile;

import app.customstatus.CustomStatusViewModel;
import app.customstatus.DeleteCustomStatusAction;

import app.users.CommonUtils;

import app.calls.scope.w0_2;

import com.alrilia.feature.profile.ProfileFragment;

import ep.k1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileRefreshAction implements Function0 {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileRefreshAction(ProfileFragment profileFragment, int kind) {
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
                // The custom status view model is resolved through the fragment's delegate at call
                // time. DeleteCustomStatusAction then goes to k1_2.p with that model's scope,
                // w0_2.b and a final 2, the same pattern the report-submit click uses.
                CustomStatusViewModel customStatusViewModel = (CustomStatusViewModel) profileFragment.customStatusViewModelDelegate.getValue();
                k1_2.p(CommonUtils.viewModelScope(customStatusViewModel), w0_2.b, null, new DeleteCustomStatusAction(customStatusViewModel, null), 2);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
