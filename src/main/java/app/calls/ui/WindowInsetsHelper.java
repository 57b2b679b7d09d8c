/*
 * Static helpers for window insets: one lets the window content extend under the system bars, and
 * the other asks the controller to show the soft keyboard.
 */
package app.calls.ui;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void setDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void showIme(WindowInsetsController windowInsetsController) {
        windowInsetsController.show(WindowInsets.Type.ime());
    }
}
