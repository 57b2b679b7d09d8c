/*
 * Long-press handler for a draft row that reads the view holder's item at press time and passes it
 * to the callback's menu method.
 */
package app.drafts.ui;

import android.view.View;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem;

/**
 * A long press opens the draft menu through onDraftMenuClick instead of editing it.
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
        DraftsAdapter.DraftViewHolder draftViewHolder = this.viewHolder;
        DraftMessageItem draftMessageItem = draftViewHolder.data;
        // Because data is read at press time, a rebound holder reports its newest item; returning
        // true consumes the long press so no ordinary click follows it.
        if (draftMessageItem != null) {
            draftCallback.onDraftMenuClick(draftMessageItem);
            return true;
        }
        // With no item bound yet, the press throws Kotlin's lateinit access error instead of
        // reaching the callback.
        throw new kotlin.UninitializedPropertyAccessException("lateinit property data has not been initialized");
    }
}
