/*
 * Dispatches a click to one of several list actions, picked by variant, with first and second
 * holding that action's objects. Variant 0 passes a pinned message to its adapter's onItemClick,
 * and variant 1 sends a file holder's data to a FileActionListener's long-click callback. Any
 * other variant forwards a channel holder's channelId to onChannelChosen. The casts in onClick
 * rely on the constructor pairing each variant with objects of matching types; a mismatch throws
 * ClassCastException on click.
 */
package app.pinned;

import android.view.View;

import app.conversation.files.TempFileItem;
import app.conversation.files2.AttachmentsAdapter;
import app.conversation.files2.FileActionListener;
import app.jumpto.ChannelListAdapter;

import bp.l_2;

import channeldetails.PinnedMessageInChannelDetailsItem;

import cp.k_2;

/** Click listener shared by several lists; {@code variant} selects the action. */
public final class ClickHandler implements View.OnClickListener {
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * The arguments run first, variant, second, which is not the field order. Passing the two
     * objects in reverse makes the casts in onClick fail.
     */
    public ClickHandler(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        Object second = this.second;
        Object first = this.first;
        // Only 0 and 1 have their own cases; 2, -1 or any other value falls through to the channel
        // branch.
        switch (variant) {
            case 0:
                PinnedMessagesAdapter pinnedMessagesAdapter = (PinnedMessagesAdapter) first;
                PinnedMessageInChannelDetailsItem pinnedMessageInChannelDetailsItem = (PinnedMessageInChannelDetailsItem) second;
                k_2.f("this$0", pinnedMessagesAdapter);
                k_2.f("$pinnedMessage", pinnedMessageInChannelDetailsItem);
                pinnedMessagesAdapter.onItemClick.c(pinnedMessageInChannelDetailsItem);
                return;
            case 1:
                FileActionListener fileActionListener = (FileActionListener) first;
                AttachmentsAdapter.BaseViewHolder fileViewHolder = (AttachmentsAdapter.FileViewHolder) second;
                int holderStable = AttachmentsAdapter.FileViewHolder.$stable;
                k_2.f("this$0", fileViewHolder);
                // A null listener means the click does nothing, while a listener is present but
                // data is null goes to the branch below.
                if (fileActionListener != null) {
                    TempFileItem tempFileItem = fileViewHolder.data;
                    // When data is null, k_2.l is called with the field name, and throw null
                    // raises a NullPointerException if that call returns.
                    if (tempFileItem == null) {
                        k_2.l("data");
                        throw null;
                    }
                    // This plain click is reported through onItemLongClick, so listeners cannot
                    // tell the two kinds of click apart here.
                    fileActionListener.onItemLongClick(tempFileItem);
                    return;
                }
                return;
            default:
                l_2 onChannelChosen = (l_2) first;
                ChannelListAdapter.ChannelViewHolder channelViewHolder = (ChannelListAdapter.ChannelViewHolder) second;
                int holderViewType = ChannelListAdapter.ChannelViewHolder.viewType;
                k_2.f("$onChannelChosen", onChannelChosen);
                k_2.f("this$0", channelViewHolder);
                String channelId = channelViewHolder.channelId;
                // When channelId is missing, the same k_2.l and throw null path runs as in the
                // file branch, and onChannelChosen is not called.
                if (channelId != null) {
                    onChannelChosen.c(channelId);
                    return;
                } else {
                    k_2.l("channelId");
                    throw null;
                }
        }
    }
}
