/*
 * Broadcast receiver that ignores every intent it gets; INIT_STATE is a constant fixed at zero.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoOpReceiver extends BroadcastReceiver {
    public static final int INIT_STATE;

    static {
        INIT_STATE = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No-op
    }
}
