/*
 * Reports a failed intent-sender launch as an activity result. It builds an Intent that carries
 * the SendIntentException under the intent-sender request action, then dispatches it for the
 * stored request code with result code 0, the value of Activity.RESULT_CANCELED.
 */
package app.runtime;

import android.content.Intent;
import android.content.IntentSender;

import app.result.ResultDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class IntentSenderErrorRunnable implements Runnable {
    public final int requestCode;
    public final ResultDispatcher dispatcher;
    public final IntentSender.SendIntentException exception;

    public IntentSenderErrorRunnable(ResultDispatcher dispatcher, int requestCode, IntentSender.SendIntentException exception) {
        this.dispatcher = dispatcher;
        this.requestCode = requestCode;
        this.exception = exception;
    }

    @Override
    public final void run() {
        ResultDispatcher dispatcher = this.dispatcher;
        Intrinsics.checkNotNullParameter(dispatcher, "this$0");
        IntentSender.SendIntentException exception = this.exception;
        Intrinsics.checkNotNullParameter(exception, "$e");
        // The action and extra key are the activity result contract's own strings, so a contract
        // reading this intent can recognise the failure and retrieve the exception.
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
        dispatcher.dispatch(this.requestCode, 0, intent);
    }
}
