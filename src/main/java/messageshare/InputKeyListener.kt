package messageshare

import android.view.KeyEvent
import android.view.View
import app.ui.binding.ComposerBinding
import com.alrilia.feature.conversation.share.MessageShareActivity

/**
 * Backspace in an empty search field removes the last destination chip. The container always
 * keeps one child after the chips, so a chip is there only while it has more than one child.
 */
class InputKeyListener(
    val binding: ComposerBinding,
    val activity: MessageShareActivity,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN) return false
        if (!binding.etSearch.text.isNullOrEmpty() || binding.searchChipContainer.childCount <= 1) return false
        activity.removeLastChip()
        return true
    }
}
