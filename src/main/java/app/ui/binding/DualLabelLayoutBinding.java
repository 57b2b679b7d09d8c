/*
 * Binds a constraint layout with two text views, first and second, stored in the order given, and
 * getRoot returns the layout. The two labels share a type, so argument order alone decides which
 * field gets which.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualLabelLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final TextView first;
    public final TextView second;

    public DualLabelLayoutBinding(
            ConstraintLayout result, TextView first, TextView second) {
        this.result = result;
        this.first = first;
        this.second = second;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
