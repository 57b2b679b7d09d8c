package app.calls.participants

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.dpToPx

/**
 * [RecyclerView.ItemDecoration] that helps us to show participant avatars and ghost avatars adjacent
 * to each other.
 */
class ParticipantItemDecoration : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)

    if (parent.adapter == null) {
      return
    }

    // Every item after the first moves 6dp left so it overlaps the one before. Position 0, and
    // views with no adapter position (-1), keep zero offset.
    if (parent.getChildAdapterPosition(view) > 0) {
      // xml file describes the exact size of avatars and ghost avatars
      outRect.left = -view.dpToPx(6)
    }
  }

}
