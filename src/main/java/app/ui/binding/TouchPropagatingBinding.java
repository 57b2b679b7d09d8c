package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.alrilia.core.platform.ConstraintLayoutOnTouchPropagated;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import k4.a_2;

/**
 * Both root and list are the touch-propagating variants, so the fields expose those types rather
 * than the plain ConstraintLayout and RecyclerView.
 */
public final class TouchPropagatingBinding implements a_2 {

    public final ConstraintLayoutOnTouchPropagated result;

    public final RecyclerViewOnTouchPropagated list;
    public final TextView label;

    public TouchPropagatingBinding(
            ConstraintLayoutOnTouchPropagated result,
            RecyclerViewOnTouchPropagated list, TextView label) {
        this.result = result;
        this.list = list;
        this.label = label;
    }

    @Override
    public final View a() {
        return result;
    }
}
