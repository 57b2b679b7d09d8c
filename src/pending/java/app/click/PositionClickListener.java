/*
 * Handles a tap on one row of a RecyclerView adapter. The listener keeps the adapter, the row
 * position fixed when it was built, and an action code that picks how the adapter is cast. Action
 * 0 passes entry e[position] to c_2.a unless that row is index f, then dismisses J. Any other code
 * treats the adapter as a ReactionCategoryAdapter that reports the position and moves its
 * selection.
 */
package app.click;

import android.view.View;

import androidx.media3.ui.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.reactions.ReactionCategoryAdapter;
import kotlin.jvm.functions.Function1;

public final class PositionClickListener implements View.OnClickListener {

    public final RecyclerView.f_2 adapter;

    /**
     * Captured when the listener is created and not re-read on click, so a tap always uses this
     * stored index.
     */
    public final int position;

    public final int action;

    public PositionClickListener(RecyclerView.f_2 adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        RecyclerView.f_2 adapter = this.adapter;
        switch (action) {
            case 0:
                c_2.d_2 trackAdapter = (c_2.d_2) adapter;
                int selectedIndex = trackAdapter.f;
                c_2 playerControlView = trackAdapter.this$0;
                // Tapping the row at index f skips the call but still dismisses J; for example, f
                // = 2 and position 2 only dismisses J.
                if (position != selectedIndex) {
                    c_2.a(playerControlView, trackAdapter.e[position]);
                }
                playerControlView.J.dismiss();
                return;
            default:
                ReactionCategoryAdapter categoryAdapter = (ReactionCategoryAdapter) adapter;
                Function1 onCategorySelected = categoryAdapter.onCategorySelected;
                // With no onCategorySelected set, the tap is ignored and selectedPosition stays
                // unchanged.
                if (onCategorySelected != null) {
                    onCategorySelected.invoke(Integer.valueOf(position));
                    int previousPosition = categoryAdapter.selectedPosition;
                    // The callback fires even for the current selection. Only the i calls and the
                    // update are skipped, e.g. a tap on 3 while 3 is selected.
                    if (position == previousPosition) {
                        return;
                    }
                    // The previous index is read before selectedPosition is overwritten, so i is
                    // called with the old index and then the new one.
                    categoryAdapter.i(previousPosition);
                    categoryAdapter.i(position);
                    categoryAdapter.selectedPosition = position;
                    return;
                }
                return;
        }
    }
}
