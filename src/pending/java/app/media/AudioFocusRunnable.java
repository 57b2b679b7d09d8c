/*
 * Carries one audio focus change code from an AudioFocusManager listener. When run, it applies
 * that code to the manager owning the listener, calling the manager's methods in a fixed order for
 * each code. Codes other than -3, -2, -1 and 1 are only logged.
 */
package app.media;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.AudioFocusManager;

import logging.LogMessages;

public final class AudioFocusRunnable implements Runnable {
    public final AudioFocusManager.AudioFocusListener outer;
    public final int focusChange;

    public AudioFocusRunnable(AudioFocusManager.AudioFocusListener outer, int focusChange) {
        this.outer = outer;
        this.focusChange = focusChange;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioFocusManager manager = this.outer.this$0;
        // Throws NullPointerException here if the listener has no owning manager.
        manager.getClass();
        int change = this.focusChange;
        // Codes -3 and -2 share a branch: -2 always ends in b(0) then d(3), while -3 does so only
        // when attributes exist with a equal to 1, and otherwise calls d(4) and stops.
        if (change != -3 && change != -2) {
            if (change != -1) {
                if (change != 1) {
                    LogMessages.log("Unknown focus change type: ", change, "AudioFocusManager");
                } else {
                    // For 1, d(2) runs before b(1).
                    manager.d(2);
                    manager.b(1);
                }
            } else {
                // For -1 the calls run b(-1), a(), then d(1), in that order.
                manager.b(-1);
                manager.a();
                manager.d(1);
            }
        } else {
            if (change != -2) {
                AudioAttributes attributes = manager.d;
                if (!(attributes != null && attributes.a == 1)) {
                    manager.d(4);
                    return;
                }
            }
            manager.b(0);
            manager.d(3);
        }
    }
}
