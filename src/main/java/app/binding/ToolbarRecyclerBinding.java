/*
 * Pairs a RecyclerView with a MaterialToolbar under a ConstraintLayout root; the constructor
 * stores them as given, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarRecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recycler;
    public final MaterialToolbar toolbar;
    public ToolbarRecyclerBinding(
            ConstraintLayout root,
            RecyclerView recycler,
            MaterialToolbar toolbar
    ) {
        this.root = root;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
