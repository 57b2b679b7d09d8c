/*
 * Reacts to one key code and action pair only while the chip input is empty. It then acts on one
 * of two fragment types chosen by the type flag. Both branches apply the same emptiness and
 * child-count checks, but they remove the chip through different calls.
 */
package app.ui.callbacks

import com.google.android.material.chip.Chip

/**
 * On backspace in an empty input, removes the last selected chip
 * (type 0: call participants dialog, otherwise: contacts selection).
 */
class BackspaceKeyListener(val type: Int, val target: v1.BaseFragment2) : android.view.View.OnKeyListener {
    /**
     * Always returns false, so the key event is never consumed and other handlers still receive
     * it.
     */
    override fun onKey(p0: android.view.View, keyCode: Int, event: android.view.KeyEvent): Boolean {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if target is not this fragment type, so type
                // must match the fragment that registered the listener.
                val view = target as com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
                if (keyCode == 67 && event.action == 0) {
                    val binding = view.binding as app.ui.binding.DialogFragmentInviteCallParticipantsBinding
                    val length = binding.input.editableText?.length
                    // A null editable counts as empty, the same as a zero-length text.
                    if (length == null || length == 0) {
                        // Requires at least two children, so a group with a single child is left
                        // untouched.
                        if (binding.chipGroup.childCount - 1 > 0) {
                            view.removeLastChip()
                        }
                    }
                }
            }
            else -> {
                val view = target as com.alrilia.feature.home.invite.contacts.SelectContactsFragment
                if (keyCode == 67 && event.action == 0) {
                    val binding = view.binding as app.ui.binding.SelectContactsBinding
                    val length = binding.input.editableText?.length
                    if (length == null || length == 0) {
                        // Acts on the child at index childCount - 2, the second-to-last child,
                        // cast to Chip; with three children that is index 1.
                        if (binding.chipGroup.childCount - 1 > 0) {
                            (binding.chipGroup.getChildAt(binding.chipGroup.childCount - 2) as Chip).e()
                        }
                    }
                }
            }
        }
        return false
    }
}
