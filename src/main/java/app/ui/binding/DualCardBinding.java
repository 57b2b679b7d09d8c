/*
 * Holds two card views with no separate root. getRoot returns start, so end is reached only
 * through its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class DualCardBinding implements ViewBinding {

    public final CardView start;

    public final CardView end;

    public DualCardBinding(
            CardView start, CardView end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final View getRoot() {
        return start;
    }
}
