package app.profile.intent;

import android.content.Intent;

import java.util.ArrayList;

public final class ProfileChannelsIntent {
    /**
     * @param intent Intent containing extras.
     * @return Present only if its sent via the intent otherwise null.
     */
    public static ArrayList<ProfileChannelItem> getProfileChannels(Intent intent) {
        // This class-typed overload exists only from Android 13 (API 33); the key must match the
        // sender's.
        return intent.getParcelableArrayListExtra("extra_profile_channels", ProfileChannelItem.class);
    }
}
