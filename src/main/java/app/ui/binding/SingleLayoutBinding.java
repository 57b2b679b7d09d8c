package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

/**
 * Wraps only a root layout; no child views are bound.
 */
public final class SingleLayoutBinding implements a_2 {

    public final ConstraintLayout result;

    public SingleLayoutBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View a() {
        return result;
    }
}
