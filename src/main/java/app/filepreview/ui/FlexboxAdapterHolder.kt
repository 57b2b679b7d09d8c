/*
 * Holds an emoji list adapter and shows it in the switch binding's second view, laid out by a
 * flexbox in rows packed from the start edge.
 */
package app.filepreview.ui

import androidx.recyclerview.widget.RecyclerView
import app.chat.list.EmojiListAdapter
import app.ui.binding.ViewSwitchBinding
import call.queue.CallEventListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

internal class FlexboxAdapterHolder(
    binding: ViewSwitchBinding,
    onMessageItemClickListener: CallEventListener
) : RecyclerView.ViewHolder(binding.root) {

    val adapter = EmojiListAdapter(onMessageItemClickListener)

    init {
        (binding.second as RecyclerView).apply {
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.FLEX_START
            this.layoutManager = layoutManager
            // The qualified this names the holder's adapter field, not the RecyclerView's own
            // adapter property that is being set.
            adapter = this@FlexboxAdapterHolder.adapter
        }
    }
}
