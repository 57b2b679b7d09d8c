/*
 * Static helper that switches a window's navigation bars to the light appearance.
 */
package app.auth;

import android.view.WindowInsetsController;

public final class SystemBarHelper {

    public static void setLightNavigationBars(WindowInsetsController controller) {
        // The first argument is the value and the second the mask, so only this one appearance bit
        // changes.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
