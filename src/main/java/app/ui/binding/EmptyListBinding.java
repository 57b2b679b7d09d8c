/*
 * Binds a constraint layout with a recycler view and an empty-state view, and getRoot returns the
 * layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.core.platform.EmptyListStateView;

import androidx.viewbinding.ViewBinding;

public final class EmptyListBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final EmptyListStateView emptyState;
    public final RecyclerView list;

    /**
     * Takes the list before the empty state, while the fields declare them the other way round.
     * Their types differ, so a swapped call does not compile.
     */
    public EmptyListBinding(
            ConstraintLayout result, RecyclerView list,
            EmptyListStateView emptyState) {
        this.result = result;
        this.emptyState = emptyState;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
