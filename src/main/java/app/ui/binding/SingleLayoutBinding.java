/*
 * Wraps a single constraint layout with no child views. getRoot returns the same layout the
 * constructor received.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public SingleLayoutBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
