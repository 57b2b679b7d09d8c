package reactions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of layout_tab_custom_reaction: the emoji, as text or image, and the tab title.
 */
class LayoutTabCustomReactionBinding(
    val view: ConstraintLayout,
    val clEmoji: ConstraintLayout,
    val ivEmoji: ImageView,
    val tvEmoji: TextView,
    val tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = view
}
