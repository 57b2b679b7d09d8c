/*
 * Holds three text views and a second ConstraintLayout beneath a ConstraintLayout root, plus a
 * viewType; getRoot ignores the type and returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ThreeTextBinding implements ViewBinding {
    public final TextView hintText;
    public final ConstraintLayout secondaryLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final int viewType;
    public final ConstraintLayout root;

    /**
     * The order is root, secondaryLayout, title, subtitle, hint, viewType; the compiler cannot
     * tell the three TextView slots apart, so order matters at call sites.
     */
    public ThreeTextBinding(
            ConstraintLayout root,
            ConstraintLayout secondaryLayout,
            TextView titleText,
            TextView subtitleText,
            TextView hintText,
            int viewType
    ) {
        this.viewType = viewType;
        this.root = root;
        this.secondaryLayout = secondaryLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            default:
                return root;
        }
    }
}
