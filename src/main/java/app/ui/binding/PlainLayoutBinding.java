/*
 * Wraps one constraint layout with no bound children. getRoot returns the same layout that was
 * passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PlainLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public PlainLayoutBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
