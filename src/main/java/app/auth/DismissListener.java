/*
 * Dialog dismiss listener that runs its action only while a shared Kotlin boolean holder is still
 * false.
 */
package app.auth;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final kotlin.jvm.functions.Function0 action;

    public DismissListener(kotlin.jvm.internal.Ref.BooleanRef state, kotlin.jvm.functions.Function0 action) {
        this.state = state;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Another listener can set the shared flag before dismissal to suppress this action;
        // DialogClickRunner kind 0 sets it before cancelling, and the cancel then dismisses.
        if (!this.state.element) {
            this.action.invoke();
        }
    }
}
