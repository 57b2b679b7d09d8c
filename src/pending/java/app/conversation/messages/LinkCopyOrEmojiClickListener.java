/*
 * Click listener with two actions picked by type: 0 copies text through the link actions sheet's
 * clipboard helper and then calls the sheet's T0, and any other value passes an emoji to a
 * recent-reactions holder's onItemClick function. Target and data are Objects cast on click, so
 * each type needs its matching pair.
 */
package app.conversation.messages;

import kotlin.jvm.functions.Function1;

import android.view.View;

import app.recent.reactions.RecentReactionsViewHolder;
import app.richtext2.ClipboardHelper;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import com.alrilia.feature.emoji.Emoji;

public final class LinkCopyOrEmojiClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object target;

    public LinkCopyOrEmojiClickListener(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.data;
        switch (this.type) {
            case 0: {
                LinkActionsBottomSheetDialogFragment fragment = (LinkActionsBottomSheetDialogFragment) obj;
                String text = (String) obj2;
                ClipboardHelper copyPasteTextHelper = fragment.copyPasteTextHelper;
                copyPasteTextHelper.copyText(text);
                fragment.T0();
                return;
            }
            default: {
                RecentReactionsViewHolder holder = (RecentReactionsViewHolder) obj;
                Emoji tonedEmoji = (Emoji) obj2;
                // onItemClick is invoked without a null check, so the holder must have it set
                // before any click arrives.
                Function1 onItemClick = holder.onItemClick;
                onItemClick.c(tonedEmoji);
                return;
            }
        }
    }
}
