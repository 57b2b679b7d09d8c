package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import k4.a_2;

public final class CaptionLayoutBinding implements a_2 {

    public final ConstraintLayout result;

    public final TextView caption;

    /**
     * Takes caption before root, the reverse of the field order; the distinct types stop a swapped
     * call from compiling.
     */
    public CaptionLayoutBinding(
            TextView caption, ConstraintLayout result) {
        this.result = result;
        this.caption = caption;
    }

    @Override
    public final View a() {
        return result;
    }
}
