/*
 * Wraps a container and one child view, with viewType choosing what getRoot casts the container
 * to. Type 0 gives a FragmentContainerView, and every other type gives a ConstraintLayout through
 * getContainerLayout. The constructor stores its arguments as given.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final int viewType;
    public final ViewGroup container;
    public final View view;

    public FragmentContainerBinding(int viewType, View view, ViewGroup container) {
        this.viewType = viewType;
        this.container = container;
        this.view = view;
    }

    public final ConstraintLayout getContainerLayout() {
        // All branches cast to ConstraintLayout, so this throws ClassCastException for a type 0
        // binding whose container is a FragmentContainerView.
        switch (viewType) {
            case 1:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        // Unknown types fall to the default, so only 0 avoids the ConstraintLayout cast.
        switch (viewType) {
            case 0:
                return (FragmentContainerView) container;
            case 1:
                return getContainerLayout();
            case 2:
                return getContainerLayout();
            default:
                return getContainerLayout();
        }
    }
}
