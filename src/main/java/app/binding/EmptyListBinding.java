/*
 * Pairs a recycler list with an empty-state view under a ConstraintLayout root; the binding only
 * stores the views it is given, and getRoot returns that root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.EmptyListStateView;

public final class EmptyListBinding implements ViewBinding {
    public final EmptyListStateView emptyState;
    public final RecyclerView recycler;
    public final ConstraintLayout root;

    /**
     * The parameter order is root, recycler, emptyState, which differs from the field order.
     */
    public EmptyListBinding(ConstraintLayout root, RecyclerView recycler, EmptyListStateView emptyState) {
        this.root = root;
        this.emptyState = emptyState;
        this.recycler = recycler;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
