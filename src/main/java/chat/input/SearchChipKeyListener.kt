package chat.input

import android.view.KeyEvent
import android.view.View
import app.binding.ConversationInputBinding
import com.alrilia.feature.custom_views.SearchChannelView

/**
 * Delete pressed in the empty search field of the channel picker removes the selected channel
 * chips. The key is not consumed, so the field still handles it.
 */
class SearchChipKeyListener(
    private val binding: ConversationInputBinding,
    private val view: SearchChannelView,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
            binding.etSearch.text.isNullOrEmpty()
        ) {
            view.listener?.onEvent(SearchChannelView.SearchChannelEvent.RemoveSelectedChannels)
        }
        return false
    }
}
