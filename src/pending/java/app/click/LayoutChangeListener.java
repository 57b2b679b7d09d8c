/*
 * Decides after each layout of the observed view whether the controller's A flag should be set. It
 * compares the inner size of view a with the sizes of views c, i, k and d. A change of A is
 * applied later through a posted ControllerUpdateRunnable of kind 2. A width change while A is
 * false posts an h1_2 of kind 3.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.h1_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final OverlayController controller;

    public LayoutChangeListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        OverlayController controller = this.controller;
        View container = controller.a;
        // Inner size of view a: its width and height less the padding on each side.
        int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int containerHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
        View startView = controller.c;
        int startWidth = OverlayController.d(startView);
        int zero = 0;
        int horizontalPadding;
        if (startView != null) {
            int paddingLeft = startView.getPaddingLeft();
            horizontalPadding = startView.getPaddingRight() + paddingLeft;
        } else {
            horizontalPadding = 0;
        }
        // Width of c as returned by OverlayController.d, less c's horizontal padding. The padding
        // counts as 0 when c is null.
        int contentWidth = startWidth - horizontalPadding;
        int startHeight;
        if (startView == null) {
            startHeight = 0;
        } else {
            startHeight = startView.getHeight();
            ViewGroup.LayoutParams layoutParams = startView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                startHeight += params.topMargin + params.bottomMargin;
            }
        }
        int verticalPadding;
        if (startView != null) {
            int paddingTop = startView.getPaddingTop();
            verticalPadding = startView.getPaddingBottom() + paddingTop;
        } else {
            verticalPadding = 0;
        }
        // Height of c plus its vertical margins, less its vertical padding. The value is 0 when c
        // is null.
        int contentHeight = startHeight - verticalPadding;
        int leftWidth = OverlayController.d(controller.i);
        // The width that must fit is the larger of c's content width and the widths of i and k
        // side by side.
        int max = Math.max(contentWidth, OverlayController.d(controller.k) + leftWidth);
        View endView = controller.d;
        int endHeight;
        if (endView == null) {
            endHeight = 0;
        } else {
            endHeight = endView.getHeight();
            ViewGroup.LayoutParams layoutParams = endView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                endHeight += params.topMargin + params.bottomMargin;
            }
        }
        // Use the compact layout whenever the full controls do not fit in the container.
        boolean expanded;
        // Example: inner width 1080 against max 900 passes. Inner height 600 against an end height
        // of 100 doubled plus content 350, which is 550, also passes, so A becomes false. With an
        // inner height of 500 the test fails and A becomes true. Both comparisons are strict, so
        // an exact match counts as not fitting.
        if (containerWidth > max && containerHeight > endHeight * 2 + contentHeight) {
            expanded = false;
        } else {
            expanded = true;
        }
        // The update runnable is posted only when A actually changes, not on every layout pass,
        // and posting keeps the view changes out of this callback.
        if (controller.A != expanded) {
            controller.A = expanded;
            view.post(new ControllerUpdateRunnable(controller, 2));
        }
        // Only the observed view's width is compared with its previous width. A change in height
        // alone leaves changed at 0.
        int changed = right - left != oldRight - oldLeft ? 1 : zero;
        if (!controller.A && changed != 0) {
            view.post(new h1_2(3, controller));
        }
    }
}
