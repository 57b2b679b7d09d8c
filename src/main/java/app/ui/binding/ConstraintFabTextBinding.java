/*
 * Holds a ConstraintLayout root and a TextView that callers read as textViewBadgeCount. getRoot
 * returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ConstraintFabTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textViewBadgeCount;

    /**
     * The label argument is stored as textViewBadgeCount, so code that updates the badge count is
     * writing to this label.
     */
    public ConstraintFabTextBinding(ConstraintLayout rootView,
            FloatingActionButton fab, TextView label) {
        this.rootView = rootView;
        this.textViewBadgeCount = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
