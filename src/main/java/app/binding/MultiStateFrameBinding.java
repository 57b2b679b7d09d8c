/*
 * Wraps a container, a child view and a text view, with viewType deciding getRoot's cast. Type 0
 * gives a FrameLayout, and every other type gives a ConstraintLayout through getContainerLayout.
 * The ConstraintLayout constructor fixes viewType at 3. Both constructors copy text into
 * subtitleText, so the two fields always hold the same view.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MultiStateFrameBinding implements ViewBinding {
    public final int viewType;
    public final TextView text;
    public final ViewGroup container;
    public final View view;
    /** The text view under the name the call-notification adapter reads. */
    public final TextView subtitleText;

    public MultiStateFrameBinding(ViewGroup container, View view, TextView text, int viewType) {
        this.viewType = viewType;
        this.container = container;
        this.view = view;
        this.text = text;
        this.subtitleText = text;
    }

    public MultiStateFrameBinding(ConstraintLayout root, TextView text, ImageView view) {
        // 3 has no case of its own in either switch, so it falls to the default ConstraintLayout
        // cast.
        viewType = 3;
        container = root;
        this.text = text;
        this.view = view;
        this.subtitleText = text;
    }

    public final ConstraintLayout getContainerLayout() {
        // Every branch casts to ConstraintLayout, so a type 0 binding built around a FrameLayout
        // throws ClassCastException here.
        switch (viewType) {
            case 1:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return (FrameLayout) container;
            case 1:
                return getContainerLayout();
            case 2:
                return getContainerLayout();
            default:
                return getContainerLayout();
        }
    }
}
