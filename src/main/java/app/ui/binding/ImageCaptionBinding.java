/*
 * Binds a constraint layout with an icon and a caption text view, storing each reference as
 * passed. getRoot returns the layout, which is the view a caller attaches or sets as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageCaptionBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final ImageView icon;
    public final TextView caption;

    public ImageCaptionBinding(
            ConstraintLayout result, ImageView icon,
            TextView caption) {
        this.result = result;
        this.icon = icon;
        this.caption = caption;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
