/*
 * Runs one deferred step on an OverlayController, chosen by kind: kind 0 calls k(), kind 1 calls
 * i(2), and any other kind applies the controller's A flag to its views. With A true, view e
 * becomes invisible, the bottom margin of view j drops to zero, and each view in y that passes
 * OverlayController.j is hidden. With A false, these are restored. LayoutChangeListener posts it
 * with kind 2 right after it changes A, so this layout work runs after that layout callback has
 * returned.
 */
package app.click;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.R;

import java.util.ArrayList;

public final class ControllerUpdateRunnable implements Runnable {
    /**
     * Fixed at construction. 0 and 1 select a single call, and every other value takes the default
     * branch.
     */
    public final int kind;
    public final OverlayController controller;

    public ControllerUpdateRunnable(OverlayController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int kindValue = this.kind;
        OverlayController controller = this.controller;
        switch (kindValue) {
            case 0:
                controller.k();
                return;
            case 1:
                controller.i(2);
                return;
            default:
                {
                    View controlsView = controller.e;
                    if (controlsView != null) {
                        // 0 is View.VISIBLE and 4 is View.INVISIBLE. An invisible view still keeps
                        // its space in the layout.
                        controlsView.setVisibility(controller.A ? 0 : 4);
                    }
                    View progressView = controller.j;
                    if (progressView != null) {
                        // When A is true the margin becomes 0. Otherwise it is the
                        // exo_styled_progress_margin_bottom dimension, read in pixels from the
                        // resources of view a.
                        int dimensionPixelSize = controller.a.getResources()
                                .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.bottomMargin = controller.A ? 0 : dimensionPixelSize;
                            // Setting the params again is what makes the view request a new layout
                            // with the changed margin.
                            progressView.setLayoutParams(layoutParams);
                        }
                        if (progressView instanceof androidx.media3.ui.b_2) {
                            androidx.media3.ui.b_2 timeBar = (androidx.media3.ui.b_2) progressView;
                            boolean minimal = controller.A;
                            Rect bounds = timeBar.d;
                            ValueAnimator animator = timeBar.q0;
                            // Every branch below that writes s0 and r0 first cancels q0 if it has
                            // been started, then redraws only the d bounds.
                            if (minimal) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                timeBar.s0 = true;
                                timeBar.r0 = 0.0F;
                                timeBar.invalidate(bounds);
                            } else {
                                // With A false, z picks the result. A value of 1 gives s0 false
                                // and r0 0. A value of 3 leaves the time bar untouched. Any other
                                // value gives s0 false and r0 1.
                                int mode = controller.z;
                                if (mode == 1) {
                                    if (animator.isStarted()) {
                                        animator.cancel();
                                    }
                                    timeBar.s0 = false;
                                    timeBar.r0 = 0.0F;
                                    timeBar.invalidate(bounds);
                                } else if (mode != 3) {
                                    if (animator.isStarted()) {
                                        animator.cancel();
                                    }
                                    timeBar.s0 = false;
                                    timeBar.r0 = 1.0F;
                                    timeBar.invalidate(timeBar.d);
                                }
                            }
                        }
                    }
                    for (View view : (ArrayList<View>) controller.y) {
                        // A view is hidden only when A is true and OverlayController.j returns
                        // true for it. Clearing A therefore makes every view in y visible again.
                        view.setVisibility(controller.A && OverlayController.j(view) ? 4 : 0);
                    }
                    return;
                }
        }
    }
}
