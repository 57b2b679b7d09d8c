/*
 * Binds a constraint layout holding a progress bar and a recycler view. The constructor stores the
 * three views in the order given, and getRoot returns the layout, so the progress bar and the list
 * are both its children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LoadingListBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ProgressBar progress;
    public final RecyclerView list;

    public LoadingListBinding(
            ConstraintLayout result, ProgressBar progress,
            RecyclerView list) {
        this.result = result;
        this.progress = progress;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
