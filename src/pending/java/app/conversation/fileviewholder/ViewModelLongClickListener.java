/*
 * Long-press handler for an AudioFileViewHolder that reads the holder's formatter at press time,
 * calls its onStop when set, and always consumes the press.
 */
package app.conversation.fileviewholder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import call.queue.CallEventListener;


public final class ViewModelLongClickListener implements View.OnLongClickListener {
    public final AudioFileViewHolder owner;

    public ViewModelLongClickListener(AudioFileViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {

        AudioFileViewHolder owner = this.owner;
        // A null owner fails here at once, with a message naming this$0.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CallEventListener CallEventListener = owner.formatter;
        if (CallEventListener != null) {
            CallEventListener.onStop();
        }

        return true;
    }
}
