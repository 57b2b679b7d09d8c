/*
 * Holds a card row's container and three child views, with viewType deciding what getRoot casts
 * the container to. The two typed constructors fix viewType, 1 for the LinearLayout form and 0 for
 * the ConstraintLayout form, while the general constructor accepts any type. Types 0 and 2 resolve
 * through getContainerLayout, type 1 returns a LinearLayout and any other type a MaterialCardView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
    public final View leadingView;
    public final View trailingView;
    public final ViewGroup container;
    public final View titleView;
    public final int viewType;

    public CardItemBinding(ViewGroup container, View leadingView, View titleView, View trailingView, int viewType) {
        this.viewType = viewType;
        this.container = container;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.trailingView = trailingView;
    }

    public final ConstraintLayout getContainerLayout() {
        // Both branches cast to ConstraintLayout, so calling this when container is a LinearLayout
        // or a card view throws ClassCastException.
        switch (viewType) {
            case 0:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            case 0:
                return getContainerLayout();
            case 1:
                return (LinearLayout) container;
            case 2:
                return getContainerLayout();
            default:
                // Any type other than 0, 1 and 2 is read as a MaterialCardView; for example,
                // viewType 3 with a ConstraintLayout container throws ClassCastException.
                return (MaterialCardView) container;
        }
    }

    /**
     * In this form titleView and trailingView hold images and leadingView holds text, and viewType
     * 1 makes getRoot return the LinearLayout.
     */
    public CardItemBinding(LinearLayout container, ImageView titleView, ImageView trailingView, TextView leadingView) {
        viewType = 1;
        this.container = container;
        this.titleView = titleView;
        this.trailingView = trailingView;
        this.leadingView = leadingView;
    }

    /**
     * Here titleView is the image and the leading and trailing views are both text; viewType 0
     * routes getRoot through getContainerLayout.
     */
    public CardItemBinding(ConstraintLayout container, ImageView titleView, TextView leadingView, TextView trailingView) {
        viewType = 0;
        this.container = container;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }
}
