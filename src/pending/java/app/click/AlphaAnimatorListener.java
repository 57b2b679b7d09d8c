/*
 * Fades an overlay by copying each frame's animated value onto the controller's scrim, content and
 * footer views as their alpha.
 */
package app.click;

import android.animation.ValueAnimator;
import android.view.View;

/** Applies the animated alpha value to the views of an {@link OverlayController}. */
public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;

    public AlphaAnimatorListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        OverlayController overlay = this.controller;
        // Throws NullPointerException here when the controller is null, before any view is
        // touched.
        overlay.getClass();
        View footer;
        // The animator must produce Float values; any other type fails this cast.
        float alphaValue = ((Float)animator.getAnimatedValue()).floatValue();
        View scrim = overlay.scrimView;
        // Null views are skipped, so only the views that are set get faded.
        if (scrim != null)
            scrim.setAlpha(alphaValue);
        View content = overlay.contentView;
        if (content != null)
            content.setAlpha(alphaValue);
        footer = overlay.footerView;
        if (footer != null)
            footer.setAlpha(alphaValue);
    }
}
