/*
 * Binds a constraint layout holding a divider and a text label. The divider is typed as a plain
 * View, so any view type can fill it, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DividerLabelBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final View divider;
    public final TextView label;

    public DividerLabelBinding(
            ConstraintLayout result, View divider, TextView label) {
        this.result = result;
        this.divider = divider;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
