/*
 * Wraps a single constraint layout with no child views. getRoot returns exactly the layout given
 * to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {

    public final ConstraintLayout result;

    public ConstraintRootBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
