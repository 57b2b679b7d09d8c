package app.drafts.ui;

import android.view.View;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem;

/**
 * A click on a draft row passes its item to DraftCallback.onDraftClick.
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
        DraftsAdapter.DraftViewHolder draftViewHolder = this.viewHolder;
        DraftMessageItem draftMessageItem = draftViewHolder.data;
        // With a null item the callback is never reached and the method
        // throws.
        if (draftMessageItem != null) {
            draftCallback.onDraftClick(draftMessageItem);
        } else {
            throw new kotlin.UninitializedPropertyAccessException("lateinit property data has not been initialized");
        }
    }
}
