/*
 * One click listener serves three handlers chosen by kind, with target holding the object each
 * handler works on. Kind 0 builds a new EmojiSearchDialogFragment tagged "EmojiSearch". Kind 1
 * passes a direct-message holder's bound item to its callback. Any other kind treats target as a
 * View.
 */
package emoji;

import android.view.View;

import app.conversation.di.DirectMessageItem;
import app.conversation.di.DirectMessagesAdapter;

import com.alrilia.feature.emoji.EmojiPickerDialogFragment;
import com.alrilia.feature.emoji.EmojiSearchDialogFragment;

import cp.k_2;

import j3.t0_2;

public final class EmojiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: EmojiPickerDialogFragment for 0, DirectMessageViewHolder
     * for 1, View otherwise; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public EmojiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { // Lambda #1
                EmojiPickerDialogFragment self = (EmojiPickerDialogFragment) target;
                k_2.f("this$0", self);
                new EmojiSearchDialogFragment().a1(self.X(), "EmojiSearch");
                break;
            }
            case 1: { // Lambda #2
                DirectMessagesAdapter.DirectMessageViewHolder self = (DirectMessagesAdapter.DirectMessageViewHolder) target;
                k_2.f("this$0", self);
                DirectMessageItem item = self.item;
                // With no bound item the branch ends in a throw, so the callback never receives
                // null.
                if (item == null) {
                    k_2.l("data");
                    throw null;
                }
                self.callback.onItemClick(item);
                break;
            }
            default: { // Lambda #3
                View $view = (View) target;
                k_2.f("$view", $view);
                t0_2.a($view).o();
            }
        }
    }
}
