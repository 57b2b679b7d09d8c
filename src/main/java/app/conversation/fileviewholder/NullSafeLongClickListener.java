/*
 * Long-press handler whose only action is calling onStop on a listener fixed at construction,
 * skipping the call when that listener is null.
 */
package app.conversation.fileviewholder;

import android.view.View;

import call.queue.CallEventListener;

public final class NullSafeLongClickListener implements View.OnLongClickListener {
    public final CallEventListener listener;

    public NullSafeLongClickListener(call.queue.CallEventListener CallEventListener) {
        this.listener = CallEventListener;
    }

    @Override
    public final boolean onLongClick(View view) {
        call.queue.CallEventListener CallEventListener = this.listener;
        if (CallEventListener != null) {
            CallEventListener.onStop();
        }
        // True is returned even when no listener ran, so the press is always consumed.
        return true;
    }
}
