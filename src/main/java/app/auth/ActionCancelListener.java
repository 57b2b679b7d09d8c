package app.auth;

import android.content.DialogInterface;

public final class ActionCancelListener implements DialogInterface.OnCancelListener {

    public final qo.a_2 action;

    public ActionCancelListener(qo.a_2 action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        qo.a_2 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
