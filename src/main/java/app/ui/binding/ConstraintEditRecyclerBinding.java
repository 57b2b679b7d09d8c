/*
 * Groups a ConstraintLayout root with an EditText input and a RecyclerView list. The caller
 * supplies all three views, and getRoot exposes only the layout so the whole group can be attached
 * at once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintEditRecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final EditText input;

    public final RecyclerView list;

    /**
     * The three parameters have distinct types, so passing them in the wrong order fails to
     * compile instead of silently swapping views.
     */
    public ConstraintEditRecyclerBinding(ConstraintLayout rootView,
            EditText input, RecyclerView list) {
        this.rootView = rootView;
        this.input = input;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
