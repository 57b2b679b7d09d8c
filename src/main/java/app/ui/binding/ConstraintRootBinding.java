package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

/**
 * Binds only the root ConstraintLayout; a() returns that same view.
 */
public final class ConstraintRootBinding implements a_2 {

    public final ConstraintLayout result;

    public ConstraintRootBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View a() {
        return result;
    }
}
