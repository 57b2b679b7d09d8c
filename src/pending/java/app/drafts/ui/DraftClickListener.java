package app.drafts.ui;

import android.view.View;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem;

/**
 * A click on a draft row passes its item to DraftCallback.onDraftEdit.
 */
public final class DraftClickListener implements View.OnClickListener {
    public final DraftCallback draftCallback;
    public final DraftsAdapter.DraftViewHolder viewHolder;

    public DraftClickListener(DraftCallback draftCallback, DraftsAdapter.DraftViewHolder draftViewHolder) {
        this.draftCallback = draftCallback;
        this.viewHolder = draftViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DraftCallback draftCallback = this.draftCallback;
        cp.k_2.f("$draftCallback", draftCallback);
        DraftsAdapter.DraftViewHolder draftViewHolder = this.viewHolder;
        cp.k_2.f("this$0", draftViewHolder);
        DraftMessageItem draftMessageItem = draftViewHolder.item;
        // With a null item the callback is never reached; cp.k_2.l is called and then the method
        // throws.
        if (draftMessageItem != null) {
            draftCallback.onDraftEdit(draftMessageItem);
        } else {
            cp.k_2.l("data");
            throw null;
        }
    }
}
