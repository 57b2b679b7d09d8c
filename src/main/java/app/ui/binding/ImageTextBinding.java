/*
 * Binds a constraint layout with an AppCompat image view and an AppCompat text view. The fields
 * keep the AppCompat types, so callers get their compat methods without casting, and getRoot
 * returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final AppCompatImageView image;
    public final AppCompatTextView label;

    public ImageTextBinding(
            ConstraintLayout result, AppCompatImageView image,
            AppCompatTextView label) {
        this.result = result;
        this.image = image;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
