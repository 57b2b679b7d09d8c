/*
 * Binds a constraint layout to a single caption text view, with getRoot returning the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CaptionLayoutBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final TextView caption;

    /**
     * Takes the caption first and the root second, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public CaptionLayoutBinding(
            TextView caption, ConstraintLayout result) {
        this.result = result;
        this.caption = caption;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
