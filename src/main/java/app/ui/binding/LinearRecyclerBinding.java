/*
 * Binds a linear layout with a recycler view inside it. getRoot returns the linear layout, not the
 * list, so the layout is what gets attached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {

    public final LinearLayout result;

    public final RecyclerView list;

    public LinearRecyclerBinding(
            LinearLayout result, RecyclerView list) {
        this.result = result;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
