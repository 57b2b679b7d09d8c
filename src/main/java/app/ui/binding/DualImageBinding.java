/*
 * Holds two image views and uses the first, start, as the view getRoot returns. end is reachable
 * only through its field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class DualImageBinding implements ViewBinding {

    public final ImageView start;

    public final ImageView end;

    public DualImageBinding(
            ImageView start, ImageView end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final View getRoot() {
        return start;
    }
}
