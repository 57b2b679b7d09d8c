/*
 * Static one-line wrappers that enable or disable offloaded playback on an AudioTrack builder and
 * turn off status bar contrast enforcement on a window.
 */
package androidx.appcompat.widget;

import android.media.AudioTrack;
import android.view.Window;

/**
 * Static wrappers for newer platform API calls.
 */
public final class g0_2 {

    public static void b(AudioTrack.Builder builder, boolean offloaded) {
        builder.setOffloadedPlayback(offloaded);
    }

    public static void d(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

}
