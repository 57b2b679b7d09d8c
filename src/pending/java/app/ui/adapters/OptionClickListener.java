/*
 * Turns a tap on a call item's option into a queue event sent to the holder's listener: CallAgain
 * for an outgoing call, CallBack otherwise.
 */
package app.ui.adapters;

import android.view.View;

import app.messageui.CallInfoItemUi;
import call.queue.QueueEvent;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    public final CallItemViewHolder holder;
    public final boolean outgoing;
    public final CallInfoItemUi item;

    public OptionClickListener(CallItemViewHolder holder, boolean outgoing, CallInfoItemUi item) {
        this.holder = holder;
        this.outgoing = outgoing;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CallItemViewHolder callItemViewHolder = this.holder;
        // These Kotlin null checks throw NullPointerException before any event is sent if the
        // holder or the item is null.
        Intrinsics.checkNotNullParameter(callItemViewHolder, "this$0");
        CallInfoItemUi callInfoItemUi = this.item;
        Intrinsics.checkNotNullParameter(callInfoItemUi, "$item");
        callItemViewHolder.listener.onEvent(this.outgoing ? new QueueEvent.CallAgain(callInfoItemUi) : new QueueEvent.CallBack(callInfoItemUi));
    }
}
