/*
 * Turns off decor fitting so window content draws behind the system bars.
 */
package app.ui.common;

import android.view.Window;

public final class EdgeToEdgeHelper {

    public static void disableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

}
