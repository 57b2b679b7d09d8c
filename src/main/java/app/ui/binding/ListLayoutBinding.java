/*
 * Binds a constraint layout to a single recycler view. getRoot returns the layout, so the list is
 * always a child of the root rather than the root itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final RecyclerView list;

    public ListLayoutBinding(
            ConstraintLayout result, RecyclerView list) {
        this.result = result;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
