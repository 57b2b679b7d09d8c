package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import k4.a_2;

public final class LinearRecyclerBinding implements a_2 {

    public final LinearLayout result;

    public final RecyclerView list;

    public LinearRecyclerBinding(
            LinearLayout result, RecyclerView list) {
        this.result = result;
        this.list = list;
    }

    /**
     * Returns the LinearLayout root; the list is a separate view held in its own field.
     */
    @Override
    public final View a() {
        return result;
    }
}
