/*
 * Reads the UiChannelAction stored under "ARG_CHANNEL_ACTION" in an arguments bundle, returned as
 * Object.
 */
package home;

import android.os.Bundle;

import app.home.landing.UiChannelAction;

public final class ChannelActionArgs {
    public static Object getChannelAction(Bundle bundle) {
        return bundle.getParcelable("ARG_CHANNEL_ACTION", UiChannelAction.class);
    }
}
