/*
 * Holds two touch-propagating recycler views and returns the first, start, from getRoot. No other
 * root view exists, so end is reached only through its own field.
 */
package app.ui.binding;

import android.view.View;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {

    public final RecyclerViewOnTouchPropagated start;

    public final RecyclerViewOnTouchPropagated end;

    public DualRecyclerBinding(
            RecyclerViewOnTouchPropagated start, RecyclerViewOnTouchPropagated end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final View getRoot() {
        return start;
    }
}
