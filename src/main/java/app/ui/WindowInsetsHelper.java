/*
 * Asks a window's insets controller to hide the soft keyboard, the IME insets.
 */
package app.ui;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void hideIme(WindowInsetsController receiver) {
        receiver.hide( WindowInsets.Type.ime());
    }
}
