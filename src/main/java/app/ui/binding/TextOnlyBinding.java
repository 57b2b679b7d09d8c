/*
 * Binds a constraint layout with one AppCompat text view. The label keeps its AppCompat type so
 * callers need no cast, and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final AppCompatTextView label;

    public TextOnlyBinding(
            ConstraintLayout result, AppCompatTextView label) {
        this.result = result;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
