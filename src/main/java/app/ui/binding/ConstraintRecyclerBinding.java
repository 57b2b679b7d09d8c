/*
 * Holds an outer constraint layout, an inner constraint layout named content, and a recycler view.
 * getRoot returns the outer layout, so content is a child rather than the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ConstraintLayout content;
    public final RecyclerView list;

    /**
     * Both layouts share a type, so swapping the first two arguments still compiles but makes the
     * inner layout the root.
     */
    public ConstraintRecyclerBinding(
            ConstraintLayout result, ConstraintLayout content,
            RecyclerView list) {
        this.result = result;
        this.content = content;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
