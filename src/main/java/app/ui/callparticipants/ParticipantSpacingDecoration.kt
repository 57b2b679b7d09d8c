/*
 * Gives each participant avatar after the first a negative left offset, so the row of avatars
 * overlaps.
 */
package app.ui.callparticipants

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx

internal class ParticipantSpacingDecoration : RecyclerView.ItemDecoration() {

    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        if (adapter != null) {
            // A view with no bound position reports -1 (NO_POSITION), which fails the check below
            // and gets no overlap.
            val absoluteAdapterPosition = parent.getChildAdapterPosition(view)
            // Every item after the first overlaps the previous one
            if (absoluteAdapterPosition > 0) {
                outRect.left = -view.dpToPx(6)
            }
        }
    }
}
