/*
 * Wraps a content view and an extra view. getRoot returns contentView itself, cast to ImageView
 * for viewType 1 and to ConstraintLayout for every other type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageHolderBinding implements ViewBinding {
    /**
     * Serves as the root, so its class must match the cast getRoot picks for viewType.
     */
    public final View contentView;
    public final View extraView;
    public final int viewType;

    public ImageHolderBinding(View contentView, View extraView, int viewType) {
        this.viewType = viewType;
        this.contentView = contentView;
        this.extraView = extraView;
    }

    public final ConstraintLayout getRootLayout() {
        // Both branches cast contentView; with viewType 1 the content is an ImageView, so calling
        // this then throws ClassCastException.
        switch (viewType) {
            case 0:
                return (ConstraintLayout) contentView;
            default:
                return (ConstraintLayout) contentView;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return getRootLayout();
            case 1:
                return (ImageView) contentView;
            default:
                return getRootLayout();
        }
    }
}
