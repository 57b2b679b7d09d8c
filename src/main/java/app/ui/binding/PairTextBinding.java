/*
 * Holds two text views, start and end, with no enclosing layout. getRoot returns start, the first
 * constructor argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PairTextBinding implements ViewBinding {

    public final TextView start;

    public final TextView end;

    public PairTextBinding(
            TextView start, TextView end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final View getRoot() {
        return start;
    }
}
