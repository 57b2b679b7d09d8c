/*
 * Dialog click listener that sets the d field of its ro.w_2 state to true, runs the action and
 * then cancels the dialog.
 */
package app.auth;

import android.content.DialogInterface;

public final class FlagClickListener implements DialogInterface.OnClickListener {

    public final ro.w_2 state;
    public final kotlin.jvm.functions.Function0 action;

    public FlagClickListener(ro.w_2 state, kotlin.jvm.functions.Function0 action) {
        this.state = state;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The flag is set first, so code reading it during the action or the cancel sees true.
        state.d = true;
        action.invoke();
        dialog.cancel();
    }
}
