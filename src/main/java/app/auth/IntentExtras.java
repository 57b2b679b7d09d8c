/*
 * Static helpers that read typed Parcelable values from a Bundle, or the "extra_message_to_share"
 * extra from an Intent.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;

import app.conversation.share.MessageToShareData;

public final class IntentExtras {

    public static Object getParcelableValue(Bundle bundle, String key) {
        // The class-typed overload exists only from API level 33.
        return bundle.getParcelable(key, Object.class);
    }

    public static Object getMessageToShare(Intent intent) {
        return intent.getParcelableExtra("extra_message_to_share", MessageToShareData.class);
    }
}
