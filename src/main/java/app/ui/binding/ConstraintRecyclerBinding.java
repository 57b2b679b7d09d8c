package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import k4.a_2;

public final class ConstraintRecyclerBinding implements a_2 {

    public final ConstraintLayout result;

    public final ConstraintLayout content;
    public final RecyclerView list;

    /**
     * Stores the three views as passed; a() returns result, so content and list are reached only
     * through their fields.
     */
    public ConstraintRecyclerBinding(
            ConstraintLayout result, ConstraintLayout content,
            RecyclerView list) {
        this.result = result;
        this.content = content;
        this.list = list;
    }

    @Override
    public final View a() {
        return result;
    }
}
