/*
 * Binds a touch-propagating constraint layout that holds a touch-propagating recycler view and a
 * text label. getRoot returns that layout as a plain View, while the result field keeps the
 * specific type for callers that need it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.alrilia.core.platform.ConstraintLayoutOnTouchPropagated;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;

import androidx.viewbinding.ViewBinding;

public final class TouchPropagatingBinding implements ViewBinding {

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
    public final View getRoot() {
        return result;
    }
}
