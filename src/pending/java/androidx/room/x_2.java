/*
 * Runnable that, for any kind other than 0, calls resetLabel on the EditTextContainerView held in
 * e.
 */
package androidx.room;

import com.alrilia.feature.custom_views.EditTextContainerView;

public final class x_2 implements Runnable {
    public final int d;
    public final Object e;

    public x_2(int kind, Object target) {
        this.d = kind;
        this.e = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.d;
        Object target = this.e;
        switch (kind) {
            case 0:
                cp.k_2.f("this$0", (y) target);
                throw null;
            default: {
                // The cast throws ClassCastException if e holds another type, so the kind passed
                // to the constructor must match its target.
                EditTextContainerView view = (EditTextContainerView) target;
                int unused = EditTextContainerView.NO_ANIMATION;
                cp.k_2.f("this$0", view);
                view.resetLabel();
                return;
            }
        }
    }
}
