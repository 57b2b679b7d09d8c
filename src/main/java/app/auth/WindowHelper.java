/*
 * Static helpers that query a shortcut's cached state and hide the on-screen keyboard through
 * window insets.
 */
package app.auth;

import android.content.pm.ShortcutInfo;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowHelper {

    public static void checkCached(ShortcutInfo shortcut) {
        shortcut.isCached();
    }

    public static void hideIme(WindowInsetsController controller) {
        // Only the IME inset type is hidden; the system bars stay as they are.
        controller.hide(WindowInsets.Type.ime());
    }
}
