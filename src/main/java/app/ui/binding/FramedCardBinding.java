/*
 * Binds a frame layout that holds a card view and a text label. getRoot returns the frame layout,
 * so the card sits one level below the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class FramedCardBinding implements ViewBinding {

    public final FrameLayout result;

    public final CardView card;
    public final TextView label;

    public FramedCardBinding(
            FrameLayout result, CardView card, TextView label) {
        this.result = result;
        this.card = card;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
