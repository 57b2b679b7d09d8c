package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import k4.a_2;

public final class DualImageBinding implements a_2 {

    public final ImageView start;

    public final ImageView end;

    public DualImageBinding(
            ImageView start, ImageView end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Two images and no separate root; start is returned as the root view.
     */
    @Override
    public final View a() {
        return start;
    }
}
