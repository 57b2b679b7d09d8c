/*
 * Pairs an outer constraint layout with an inner one called content, and getRoot returns the outer
 * one. Both parameters share a type, so their order sets which is the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ConstraintLayout content;

    public DualLayoutBinding(
            ConstraintLayout result, ConstraintLayout content) {
        this.result = result;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
