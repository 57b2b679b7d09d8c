package app.ui.binding;

import android.view.View;

import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import k4.a_2;

public final class DualRecyclerBinding implements a_2 {

    public final RecyclerViewOnTouchPropagated start;

    public final RecyclerViewOnTouchPropagated end;

    public DualRecyclerBinding(
            RecyclerViewOnTouchPropagated start, RecyclerViewOnTouchPropagated end) {
        this.start = start;
        this.end = end;
    }

    /**
     * There is no separate root; start serves as the root view and end is never returned.
     */
    @Override
    public final View a() {
        return start;
    }
}
