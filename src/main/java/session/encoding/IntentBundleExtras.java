package session.encoding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import app.list.UiChannelAction;

public final class IntentBundleExtras {

    /** Reads the typed messenger extra of the intent. */
    public static Object getClientCallbackMessenger(Intent intent) {
        // The class-typed overload needs API level 33 or later. It returns null if the key is
        // absent or holds another type.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /** Reads the typed channel action argument of the bundle. */
    public static Object getChannelAction(Bundle bundle) {
        // Null when the argument is absent or is not a UiChannelAction.
        return bundle.getParcelable("ARG_CHANNEL_ACTION", UiChannelAction.class);
    }

}
