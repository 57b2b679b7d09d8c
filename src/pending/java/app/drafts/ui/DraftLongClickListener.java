package app.drafts.ui;

import android.view.View;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem;

/**
 * A long press sends the draft through onDraftSend instead of editing it.
 */
public final class DraftLongClickListener implements View.OnLongClickListener {
    public final DraftCallback draftCallback;
    public final DraftsAdapter.DraftViewHolder viewHolder;

    public DraftLongClickListener(DraftCallback draftCallback, DraftsAdapter.DraftViewHolder draftViewHolder) {
        this.draftCallback = draftCallback;
        this.viewHolder = draftViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        DraftCallback draftCallback = this.draftCallback;
        cp.k_2.f("$draftCallback", draftCallback);
        DraftsAdapter.DraftViewHolder draftViewHolder = this.viewHolder;
        cp.k_2.f("this$0", draftViewHolder);
        DraftMessageItem draftMessageItem = draftViewHolder.item;
        if (draftMessageItem != null) {
            draftCallback.onDraftSend(draftMessageItem);
            // Returning true consumes the long press, so Android fires no click after it.
            return true;
        }
        // Reached only when item is null; the method never returns false.
        cp.k_2.l("data");
        throw null;
    }
}
