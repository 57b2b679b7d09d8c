/*
 * One click listener class shared by two adapters, with kind choosing how callback and holder are
 * cast. The caller must pair kind with a matching callback type and holder type, because a
 * mismatch fails the casts only when the view is clicked. Kind 0 reports the holder's file item to
 * FileActionListener.onFileClicked. Any other kind invokes a Function1 with the holder's
 * JumpToUser.
 */
package app.conversation.files2;

import kotlin.jvm.functions.Function1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.files.TempFileItem;

import app.jumpto.JumpToUser;
import app.jumpto.UserListAdapter;


/* Shared click listener: kind 0 is a file attachment, any other kind a user row. */
public final class ChosenClickListener implements View.OnClickListener {
    /**
     * All three values are fixed at construction; only the holder's data is read at click time.
     */
    public final int kind;
    public final Object callback;
    public final RecyclerView.ViewHolder holder;

    public ChosenClickListener(Object obj, RecyclerView.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.callback = obj;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FileActionListener listener = (FileActionListener) this.callback;
                AttachmentsAdapter.BaseViewHolder baseHolder = (AttachmentsAdapter.BaseViewHolder) this.holder;
                // A null FileActionListener turns file clicks into a no-op; the user branch has no
                // such check.
                if (listener != null) {
                    TempFileItem data = baseHolder.data;
                    listener.onFileClicked(data);
                }
                return;
            }
            default: {
                Function1 onUserChosen = (Function1) this.callback;
                UserListAdapter.UserViewHolder userHolder = (UserListAdapter.UserViewHolder) this.holder;
                // The holder's data is read when the click happens, so a recycled holder passes
                // the user it is currently bound to.
                JumpToUser data = userHolder.data;
                onUserChosen.invoke(data);
                return;
            }
        }
    }
}
