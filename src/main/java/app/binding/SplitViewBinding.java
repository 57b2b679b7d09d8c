/*
 * Holds header, body, footer and extra child views under a ConstraintLayout root, together with a
 * viewType that getRoot does not branch on.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SplitViewBinding implements ViewBinding {
    public final View bodyView;
    public final View extraView;
    public final View footerView;
    public final View headerView;
    public final int viewType;
    public final ConstraintLayout root;

    public SplitViewBinding(
            ConstraintLayout root,
            View headerView,
            View bodyView,
            View footerView,
            View extraView,
            int viewType
    ) {
        this.viewType = viewType;
        this.root = root;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.extraView = extraView;
    }

    @Override
    public final View getRoot() {
        // Only a default branch exists, so every viewType returns root; the child slots are plain
        // View, so their classes can differ from one layout to another.
        switch (viewType) {
            default:
                return root;
        }
    }
}
