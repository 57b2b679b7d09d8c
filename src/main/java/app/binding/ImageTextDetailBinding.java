/*
 * Holds an image, a title and a subtitle under a ConstraintLayout root, plus a viewType that
 * getRoot reads but does not branch on.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextDetailBinding implements ViewBinding {
    public final int viewType;
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    public ImageTextDetailBinding(
            ConstraintLayout root,
            ImageView image,
            TextView title,
            TextView subtitle,
            int viewType
    ) {
        this.viewType = viewType;
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final View getRoot() {
        // Only a default branch exists, so every viewType returns root unchanged; viewType stays
        // readable as a public field.
        switch (viewType) {
            default:
                return root;
        }
    }
}
