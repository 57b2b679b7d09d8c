package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

/**
 * Only the root layout is bound; a() returns it unchanged.
 */
public final class PlainLayoutBinding implements a_2 {

    public final ConstraintLayout result;

    public PlainLayoutBinding(
            ConstraintLayout result) {
        this.result = result;
    }

    @Override
    public final View a() {
        return result;
    }
}
