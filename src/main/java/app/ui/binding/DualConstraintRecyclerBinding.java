/*
 * Holds two ConstraintLayouts, the outer root and an inner contentLayout, along with a
 * RecyclerView list. getRoot always returns the outer root, never contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualConstraintRecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final RecyclerView list;

    /**
     * Both layouts share the ConstraintLayout type, so swapping rootView and contentLayout still
     * compiles. Only the argument order decides which one getRoot returns.
     */
    public DualConstraintRecyclerBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout, RecyclerView list) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
