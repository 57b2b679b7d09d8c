package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

/**
 * Holds a button and a progress bar under one root; a() returns the root, not either child.
 */
public final class LoadingButtonBinding implements a_2 {

    public final ConstraintLayout result;

    public final Button button;
    public final ProgressBar progress;

    public LoadingButtonBinding(
            ConstraintLayout result, Button button,
            ProgressBar progress) {
        this.result = result;
        this.button = button;
        this.progress = progress;
    }

    @Override
    public final View a() {
        return result;
    }
}
