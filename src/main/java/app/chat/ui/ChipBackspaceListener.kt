/*
 * When backspace is pressed down and the search field is empty, removes the last chip by clicking
 * its close icon. The container's final child is skipped, so with three children the chip at index
 * 1 is closed. Nothing happens with fewer than two children. Returning false leaves the key to
 * normal handling.
 */
package app.chat.ui

import android.view.KeyEvent
import android.view.View
import app.ui.binding.SelectContactsBinding
import com.google.android.material.chip.Chip
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment

class ChipBackspaceListener(private val fragment: SelectContactsFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            val binding = fragment.binding as SelectContactsBinding
            val searchText = binding.etSearch.editableText
            if (searchText.isNullOrEmpty()) {
                val lastChipIndex = binding.searchChipContainer.childCount - 2
                if (binding.searchChipContainer.childCount - 1 > 0) {
                    val lastChip = binding.searchChipContainer.getChildAt(lastChipIndex) as Chip
                    lastChip.performCloseIconClick()
                }
            }
        }
        return false
    }
}
