/*
 * Forwards a click to the adapter's listener with the mention item captured at construction. The
 * listener is read on each click, and a null listener makes the click do nothing.
 */
package app.chat;

import android.view.View;

public final class MentionClickListener2 implements View.OnClickListener {
    public final MentionsAdapter owner;

    public final MentionItem mention;


    public MentionClickListener2(final MentionsAdapter owner, final MentionItem mention) {
        this.owner = owner;
        this.mention = mention;
    }

    @Override
    public final void onClick(final View view) {
        final MentionsListener listener = owner.listener;
        if (listener != null) {
            listener.onMentionClicked(mention);
        }
    }
}
