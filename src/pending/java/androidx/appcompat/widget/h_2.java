/*
 * Sets up and tints the button drawable of one CompoundButton. b() reads the styled attributes
 * once to choose the drawable, tint list and tint mode. a() reapplies stored tint list b and mode
 * c to the current button drawable, with flags d and e deciding which of the two is applied.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.attrs.StyleableIds;
import button.ButtonDrawables;
import button.ButtonTints;
import tint.DrawableTinting;
import views.ViewAttributes;

import com.google.android.gms.internal.measurement.a7_2;

public final class h_2 {
    public final CompoundButton a;
    public ColorStateList b = null;
    public PorterDuff.Mode c = null;
    public boolean d = false;
    public boolean e = false;
    public boolean f;

    public h_2(CompoundButton compoundButton) {
        this.a = compoundButton;
    }

    public final void a() {
        Drawable drawable = ButtonDrawables.getButtonDrawable(this.a);
        if (drawable != null) {
            // Nothing happens without a drawable or with both flags false. mutate() keeps the tint
            // from reaching drawables that share the resource, and the current state is copied in
            // before the drawable is set back.
            if (this.d || this.e) {
                Drawable mutate = drawable.mutate();
                if (this.d) {
                    DrawableTinting.TintCalls.setTintList(mutate, this.b);
                }
                if (this.e) {
                    DrawableTinting.TintCalls.setTintMode(mutate, this.c);
                }
                if (mutate.isStateful()) {
                    mutate.setState(this.a.getDrawableState());
                }
                this.a.setButtonDrawable(mutate);
            }
        }
    }

    /**
     * Attributes are read from StyleableIds.chipAttrs with defStyleAttr, and the same values are
     * recorded on the view through saveAttributeData.
     */
    public final void b(AttributeSet attributeSet, int defStyleAttr) {
        boolean buttonDrawableLoaded = true;
        a1_2 obtainStyledAttributes = a1_2.m(this.a.getContext(), attributeSet, StyleableIds.chipAttrs, defStyleAttr);
        CompoundButton compoundButton = this.a;
        ViewAttributes.saveAttributeData(compoundButton, compoundButton.getContext(), StyleableIds.chipAttrs, attributeSet, obtainStyledAttributes.b, defStyleAttr);
        try {
            // After saveAttributeData, defStyleAttr is reused to hold a drawable resource id.
            // Index 1 is tried first; a missing or zero id, or a NotFoundException, clears
            // buttonDrawableLoaded.
            if (!obtainStyledAttributes.l(1) || (defStyleAttr = obtainStyledAttributes.i(1, 0)) == 0) {
                buttonDrawableLoaded = false;
            } else {
                try {
                    this.a.setButtonDrawable(a7_2.g(this.a.getContext(), defStyleAttr));
                } catch (Resources.NotFoundException unused) {
                    buttonDrawableLoaded = false;
                }
            }
            // Index 0 is used only as a fallback when index 1 did not set a drawable. A
            // NotFoundException here is not caught.
            if (!buttonDrawableLoaded && obtainStyledAttributes.l(0) && (defStyleAttr = obtainStyledAttributes.i(0, 0)) != 0) {
                this.a.setButtonDrawable(a7_2.g(this.a.getContext(), defStyleAttr));
            }
            if (obtainStyledAttributes.l(2)) {
                ButtonTints.setButtonTintList(this.a, obtainStyledAttributes.b(2));
            }
            if (obtainStyledAttributes.l(3)) {
                // Index 3 is read with a default of -1 and passed to h0_2.c together with null.
                ButtonTints.setButtonTintMode(this.a, h0_2.c(obtainStyledAttributes.h(3, -1), null));
            }
        } finally {
            // n() runs in a finally block, so it is called even when loading a drawable throws.
            obtainStyledAttributes.n();
        }
    }
}
