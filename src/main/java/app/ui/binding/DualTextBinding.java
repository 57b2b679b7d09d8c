/*
 * Holds two text views, start and end. getRoot returns start, the first constructor argument, and
 * there is no separate container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DualTextBinding implements ViewBinding {

    public final TextView start;

    public final TextView end;

    public DualTextBinding(
            TextView start, TextView end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final View getRoot() {
        return start;
    }
}
