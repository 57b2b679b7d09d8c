/*
 * Wraps a single ImageView as a view binding, with getRoot returning that image view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageBinding implements ViewBinding {
    public final ImageView rootView;

    public ImageBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
