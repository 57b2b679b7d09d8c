/*
 * Pairs an ImageView and a TextView under a ConstraintLayout root, all supplied by the caller.
 * getRoot returns the layout, and the two children are reached directly through the final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView text;

    public ConstraintImageTextBinding(ConstraintLayout rootView,
            ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
