/*
 * Reapplies a stored tint list and tint mode to the check mark drawable of one CheckedTextView.
 * Flag d decides whether tint list b is applied and flag e decides whether mode c is applied. a()
 * reads these fields when it is called, so they have to be set before it runs for the tint to take
 * effect.
 */
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import tint.DrawableTinting;

public final class g_2 {
    public final CheckedTextView a;
    public ColorStateList b = null;
    public PorterDuff.Mode c = null;
    public boolean d = false;
    public boolean e = false;
    public boolean f;

    public g_2(CheckedTextView checkedTextView) {
        this.a = checkedTextView;
    }

    public final void a() {
        Drawable drawable = this.a.getCheckMarkDrawable();
        if (drawable != null) {
            // Nothing happens without a drawable or with both flags false. mutate() gives the
            // drawable its own state, so the tint does not reach other drawables that share the
            // resource. The view's current drawable state is copied in before the drawable is set
            // back.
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
                this.a.setCheckMarkDrawable(mutate);
            }
        }
    }
}
