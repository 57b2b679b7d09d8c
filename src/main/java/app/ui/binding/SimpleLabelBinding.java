/*
 * Binds a constraint layout with a single label text view. The constructor only stores the two
 * references, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleLabelBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final TextView label;

    public SimpleLabelBinding(
            ConstraintLayout result, TextView label) {
        this.result = result;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
