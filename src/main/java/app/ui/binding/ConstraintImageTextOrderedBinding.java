/*
 * Holds the same three view types as ConstraintImageTextBinding, an ImageView, a TextView and a
 * ConstraintLayout root, but its constructor takes them in a different order. getRoot returns the
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextOrderedBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView text;

    /**
     * The root comes last here. Because the types differ position by position, calling this with
     * ConstraintImageTextBinding's argument order fails to compile.
     */
    public ConstraintImageTextOrderedBinding(ImageView image,
            TextView text, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
