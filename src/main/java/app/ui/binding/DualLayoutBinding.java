package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

public final class DualLayoutBinding implements a_2 {

    public final ConstraintLayout result;

    public final ConstraintLayout content;

    public DualLayoutBinding(
            ConstraintLayout result, ConstraintLayout content) {
        this.result = result;
        this.content = content;
    }

    /**
     * Returns the outer root; content is reached only through its own field.
     */
    @Override
    public final View a() {
        return result;
    }
}
