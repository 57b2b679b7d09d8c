/*
 * Pairs a RecyclerView with its LinearLayout root; the constructor stores both without lookups or
 * null checks, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recycler;

    public LinearRecyclerBinding(LinearLayout root, RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
