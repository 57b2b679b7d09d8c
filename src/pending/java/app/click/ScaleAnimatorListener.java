/*
 * Forwards each animation frame's value, chosen by kind. Kind 0 passes it to OverlayController.b,
 * and any other kind applies it as a uniform scale to view d of the target holder.
 */
package app.click;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ScaleAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int kindValue = this.kind;
        Object targetValue = this.target;
        switch (kindValue) {
            case 0:
                {
                    OverlayController overlay = (OverlayController) targetValue;
                    overlay.b((Float) animator.getAnimatedValue());
                    return;
                }
            default:
                {
                    ua.n_2 holder = (ua.e_2) targetValue;
                    float floatValue = (Float) animator.getAnimatedValue();
                    View view = holder.d;
                    // The same value drives X and Y. A value of 1.0 leaves view d at full size,
                    // and 0.5 halves it in both directions around its pivot.
                    view.setScaleX(floatValue);
                    view.setScaleY(floatValue);
                    return;
                }
        }
    }
}
