/*
 * Makes backspace in an empty search field remove a chip by triggering that chip's close-icon
 * action in the fragment's chip container.
 */
package channel.members

import android.view.KeyEvent
import android.view.View

import com.google.android.material.chip.Chip
import com.alrilia.feature.channel.members.AddMemberFragment

import app.ui.binding.AddMemberLayout

class BackspaceChipKeyListener(private val fragment: AddMemberFragment) : View.OnKeyListener{

    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only key-down is handled, so one press acts once and not again on key-up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            // Throws if the fragment's binding is null or is not an AddMemberLayout.
            val binding = fragment.binding!! as AddMemberLayout
            val text = binding.etSearch.editableText
            // Backspace on an empty input acts on the next-to-last child of the chip group
            if ((text == null || text.length == 0) && binding.searchChipContainer.childCount - 1 > 0)
            {
                // Example: three children give index 1, while one child skips the branch entirely.
                val lastIndex = binding.searchChipContainer.childCount - 2
                (binding.searchChipContainer.getChildAt(lastIndex) as Chip).performCloseIconClick()
            }
        }
        // Returning false leaves the event unconsumed, so the text field still processes it.
        return false
    }
}
