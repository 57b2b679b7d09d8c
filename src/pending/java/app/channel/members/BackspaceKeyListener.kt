/*
 * Handles backspace in the member search field. When the field is empty and the chip group holds
 * more than one child, it calls e() on the second-to-last child.
 */
package app.channel.members

import android.view.KeyEvent
import android.view.View
import com.google.android.material.chip.Chip
import com.alrilia.feature.channel.members.AddMemberFragment

class BackspaceKeyListener(
    private val addMembersFragment: AddMemberFragment
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The !! throws if a delete key arrives with a null event. Only key-down counts, so one
        // press is not handled twice.
        if (keyCode == KeyEvent.KEYCODE_DEL && event!!.action == KeyEvent.ACTION_DOWN) {
            // Backspace on an empty search field acts on the last chip before the input
            if (addMembersFragment.binding.etSearch.editableText.isNullOrEmpty()
                && addMembersFragment.binding.chipsEmailGroup.childCount - 1 > 0
            ) {
                (addMembersFragment.binding.chipsEmailGroup
                    .getChildAt(addMembersFragment.binding.chipsEmailGroup.childCount - 2) as Chip)
                    .e()
            }
        }
        // Returning false leaves the event unconsumed, so normal backspace editing still runs.
        return false
    }
}
