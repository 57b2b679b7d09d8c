/*
 * Handles checked-state changes for two different controls, chosen by tmp, with binding holding
 * the object each one needs. For the create-account terms checkbox, checking it hides the
 * unchecked-terms warning; for the channel details toggle, any change starts a mute-settings
 * update for the current channel.
 */
package app.ui2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.CreateAccountBinding;
import app.listeners.ChannelItem;
import app.users.CommonUtils;

import app.calls.scope.w0_2;

import com.alrilia.feature.auth.signup.createworkspace.CreateAccountFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.channel.details.ToggleChannelMuteSettings;

import ep.k1_2;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object binding;
    // Selects the behaviour: 0 for the terms checkbox, otherwise the channel mute toggle.
    public final int tmp;

    /**
     * The caller must pair the selector with a matching object, a CreateAccountBinding for 0 or a
     * ChannelDetailsFragment otherwise, since the cast happens only when the event fires.
     */
    public CheckedChangeHandler(int i, Object obj) {
        this.tmp = i;
        this.binding = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.tmp;
        Object obj = this.binding;
        switch (i) {
            case 0: {
                CreateAccountBinding createAccountBinding = (CreateAccountBinding) obj;
                int stableFlags = CreateAccountFragment.stableFlags;
                // Unchecking leaves the warning untouched; only checking hides it, and only while
                // it is visible.
                if (z) {
                    View tosUnchecked = createAccountBinding.tvTosUnchecked;
                    if (tosUnchecked.getVisibility() == View.VISIBLE) {
                        TextView textView = createAccountBinding.tvTosUnchecked;
                        ViewExtensionsKt.setGone(textView);
                    }
                }
                return;
            }
            default: {
                ChannelDetailsFragment channelDetailsFragment = (ChannelDetailsFragment) obj;
                int stableFlags = ChannelDetailsFragment.stableFlags;
                ChannelDetailsViewModel viewModel = channelDetailsFragment.getViewModel();
                ChannelItem value = (ChannelItem) viewModel.channelWithPermissions.getValue();
                // z is not read in this branch, so both directions take the same path; with no
                // channel loaded the change is ignored.
                if (value != null) {
                    k1_2.p(CommonUtils.viewModelScope(viewModel), w0_2.b, null, new ToggleChannelMuteSettings(value, viewModel, null), 2);
                }
                return;
            }
        }
    }
}
