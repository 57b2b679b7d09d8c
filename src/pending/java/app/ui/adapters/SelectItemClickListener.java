/*
 * Turns a tap on a call item into a queue event sent to the holder's listener: LeaveCall when the
 * item is flagged as in the call, JoinCall otherwise.
 */
package app.ui.adapters;

import android.view.View;

import app.messageui.CallInfoItemUi;
import call.queue.QueueEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItemClickListener implements View.OnClickListener {
    public final CallItemViewHolder holder;
    public final boolean inCall;
    public final CallInfoItemUi item;

    public SelectItemClickListener(CallItemViewHolder holder, boolean inCall, CallInfoItemUi item) {
        this.holder = holder;
        this.inCall = inCall;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CallItemViewHolder callItemViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(callItemViewHolder, "this$0");
        CallInfoItemUi callInfoItemUi = this.item;
        Intrinsics.checkNotNullParameter(callInfoItemUi, "$item");
        // The choice is fixed at construction, so a listener made before the call state changes
        // still sends the old event.
        callItemViewHolder.listener.onEvent(this.inCall ? new QueueEvent.LeaveCall(callInfoItemUi) : new QueueEvent.JoinCall(callInfoItemUi));
    }
}
