/*
 * Captures one boolean and, as the listener set dispatches, passes it to d on each
 * Player.Listener.
 */
package app.media;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class ToggleCallback implements ListenerSet.Event {
    public final boolean enabled;

    public ToggleCallback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).d(this.enabled);
    }
}
