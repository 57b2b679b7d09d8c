/*
 * Forwards each animation frame's value to one of two targets, chosen by kind. Kind 0 passes it to
 * OverlayController.b, and any other kind uses it as the opacity of a y9.b_2 holder. The animator
 * must yield Float values, because getAnimatedValue is cast without a check.
 */
package app.click;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

public final class FadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public FadeAnimatorListener(int kind, Object target) {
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
                    y9.b_2 holder = (y9.b_2) targetValue;
                    ColorDrawable drawable = y9.b_2.z;
                    float floatValue = (Float) animator.getAnimatedValue();
                    // The fraction is scaled to the 0–255 alpha range and truncated, so 0.5 gives
                    // 127. x keeps the raw fraction.
                    holder.j.setAlpha((int) (255.0F * floatValue));
                    holder.x = floatValue;
                    return;
                }
        }
    }
}
