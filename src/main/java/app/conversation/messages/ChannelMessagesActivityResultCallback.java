/*
 * Turns the result of a launched activity into at most one navigation step for the channel
 * messages fragment. The extras are checked in a fixed order: a home flag leads to a back press,
 * otherwise a profile flag opens the profile, otherwise a channel id opens that channel. The
 * profile and channel steps are posted to the main looper, so they run after this callback
 * returns, while the back press runs at once.
 */
package app.conversation.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.alrilia.feature.conversation.ChannelMessagesFragment;

public final class ChannelMessagesActivityResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ChannelMessagesFragment fragment;

    public ChannelMessagesActivityResultCallback(ChannelMessagesFragment channelMessagesFragment) {
        this.fragment = channelMessagesFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ChannelMessagesFragment fragment = this.fragment;
        Intent data = result.getData();
        BaseBundle extras;
        if (data != null) {
            extras = data.getExtras();
        } else {
            extras = null;
        }
        // Only RESULT_OK with extras is acted on. A cancelled result or missing extras does
        // nothing.
        if (result.getResultCode() == Activity.RESULT_OK && extras != null) {
            // The home flag is checked first, so a result that also carries a channel id only goes
            // back and ignores the id.
            if (extras.getBoolean("EXTRA_NAVIGATE_TO_HOME", false)) {
                ComponentActivity activity = fragment.getActivity();
                // A detached fragment or a missing dispatcher skips the back press without error.
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
            } else if (extras.getBoolean("EXTRA_NAVIGATE_TO_EDIT_USER_PROFILE", false)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (fragment.getActivity() instanceof app.home.navigation.HomeNavigationView) {
                        ((app.home.navigation.HomeNavigationView) fragment.getActivity()).showProfile();
                    }
                });
            } else {
                String channelId = extras.getString("EXTRA_CHANNEL_ID");
                if (channelId != null) {
                    new Handler(Looper.getMainLooper()).post(() -> fragment.openChannel(channelId));
                }
            }
        }
    }
}
