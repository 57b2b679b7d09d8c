/*
 * Static helper that sets a view's tooltip text by passing it straight to View.setTooltipText.
 */
package androidx.appcompat.widget;

import android.view.View;

public final class g1_2 {

    public static void a(View view, CharSequence tooltip) {
        view.setTooltipText(tooltip);
    }

}
