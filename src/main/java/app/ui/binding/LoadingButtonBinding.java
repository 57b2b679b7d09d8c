package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a button and a progress bar under one root; getRoot() returns the root, not either child.
 */
public final class LoadingButtonBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final Button btnAction;
    public final ProgressBar progressBar;

    public LoadingButtonBinding(
            ConstraintLayout result, Button button,
            ProgressBar progress) {
        this.result = result;
        this.btnAction = button;
        this.progressBar = progress;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
