/*
 * Forwards drawing, sizing, state, tint and configuration calls to one wrapped Drawable, so a
 * subclass can override only the calls it needs to change. The wrapper also registers itself as
 * the wrapped drawable's callback. Invalidation and scheduling requests from the child are
 * re-issued as the wrapper's own, so they reach whatever hosts the wrapper. Bounds and level
 * changes made on the wrapper are pushed down to the child, and tint and hotspot calls go through
 * DrawableCompat.
 */
package app.drawable.wrapper;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Public and mutable; every delegating method reads it at call time, so reassigning it
     * redirects all later calls, but the callback registration is not moved along with it.
     */
    public Drawable drawable;

    /**
     * Links the child back to this wrapper so its redraw requests come here. A null drawable gets
     * no callback, and most methods below then throw NullPointerException when they dereference
     * it.
     */
    public DrawableWrapper(Drawable drawable) {
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final int[] getState() {
        return this.drawable.getState();
    }

    @Override // android.graphics.drawable.Drawable
    public final Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * Ignores which drawable asked and invalidates the wrapper instead, so the redraw request
     * travels up to the wrapper's own callback.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isAutoMirrored() {
        return this.drawable.isAutoMirrored();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return this.drawable.isStateful();
    }

    @Override // android.graphics.drawable.Drawable
    public final void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Drawable.setBounds on the wrapper ends here, which copies the same rectangle to the child so
     * both draw in the same area.
     */
    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        this.drawable.setBounds(rect);
    }

    /**
     * Returns the child's answer, which tells the framework whether the level change altered the
     * appearance and needs a redraw.
     */
    @Override // android.graphics.drawable.Drawable
    public final boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    /**
     * Schedules under the wrapper's identity, so the host sees the wrapper and not the hidden
     * child.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        scheduleSelf(runnable, when);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAutoMirrored(boolean mirrored) {
        this.drawable.setAutoMirrored(mirrored);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    /**
     * DrawableCompat applies the hotspot only on platform levels that support it.
     */
    @Override // android.graphics.drawable.Drawable
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.drawable, x, y);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    /**
     * Overrides setState itself rather than onStateChange, so the state lives in the child;
     * getState reads it back from there.
     */
    @Override // android.graphics.drawable.Drawable
    public boolean setState(int[] stateSet) {
        return this.drawable.setState(stateSet);
    }

    /**
     * The tint calls go through DrawableCompat, which handles platform levels where Drawable
     * tinting is unavailable.
     */
    @Override // android.graphics.drawable.Drawable
    public final void setTint(int tintColor) {
        DrawableCompat.setTint(this.drawable, tintColor);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.drawable, colorStateList);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.drawable, mode);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    /**
     * Unschedules under the wrapper's identity, matching scheduleDrawable.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
