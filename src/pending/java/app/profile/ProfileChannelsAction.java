/*
 * Hands S0 an Intent for ProfileChannelsActivity carrying the profile's channels when enabled;
 * otherwise it does nothing and still returns Unit.
 */
package app.profile;

import android.content.Intent;

import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.profile.profilechannel.ProfileChannelsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileChannelsAction implements Function0 {
    public final boolean showChannels;
    public final List channels;
    public final UserProfileBottomSheetDialogFragment fragment;

    public ProfileChannelsAction(boolean showChannels, UserProfileBottomSheetDialogFragment userProfileBottomSheetDialogFragment, List channels) {
        this.showChannels = showChannels;
        this.fragment = userProfileBottomSheetDialogFragment;
        this.channels = channels;
    }

    @Override
    public final Object invoke() {
        // The flag is fixed at construction, so a disabled action stays a no-op for its lifetime.
        if (this.showChannels) {
            UserProfileBottomSheetDialogFragment fragment = this.fragment;
            List channels = this.channels;
            Intent intent = new Intent(fragment.L0(), (Class<?>) ProfileChannelsActivity.class);
            // The list is copied into an ArrayList because this extra method takes that type. Its
            // elements must be Parcelable for the intent to carry them.
            intent.putParcelableArrayListExtra("extra_profile_channels", new ArrayList<>(channels));
            fragment.S0(intent);
        }
        return Unit.INSTANCE;
    }
}
