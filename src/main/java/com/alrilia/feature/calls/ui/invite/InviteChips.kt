package com.alrilia.feature.calls.ui.invite

import android.view.KeyEvent
import android.view.View
import app.ui.binding.DialogFragmentInviteCallParticipantsBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import invite.InviteCallParticipantsViewModel
import invite.InvitePeopleUiState
import members.Member

/*
 * The invite dialog's names for its views, its selection and its message, and the listeners of
 * the selected members' chips.
 */

val DialogFragmentInviteCallParticipantsBinding.searchEditText get() = etSearch
val DialogFragmentInviteCallParticipantsBinding.addMemberButton get() = btnInvite
val DialogFragmentInviteCallParticipantsBinding.chipScroll get() = svChips
val DialogFragmentInviteCallParticipantsBinding.membersList get() = rvMembers

/** The members chosen to be invited. */
val InviteCallParticipantsViewModel.selectedMembers get() = participants

val InvitePeopleUiState.message: Int? get() = userMessage

fun InvitePeopleUiState.copy(message: Int?) = copy(userMessage = message)

/**
 * Removes [member]'s chip from [chipContainer] and the member from the selection, so they are
 * offered again; the search field takes input again.
 */
class ChipRemoveListener(
    private val chipContainer: FlexboxLayout,
    private val chip: Chip,
    private val fragment: InviteCallParticipantsDialogFragment,
    private val member: Member,
) : View.OnClickListener {
    override fun onClick(view: View) {
        chipContainer.removeView(chip)
        fragment.inviteViewModel.selectedMembers.value -= member
        fragment.binding.etSearch.isEnabled = true
        fragment.updateEmptyState()
    }
}

/** A tap on [member]'s chip brings the focus back to the search field. */
class MemberClickListener(
    private val fragment: InviteCallParticipantsDialogFragment,
    private val member: Member,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding.etSearch.requestFocus()
    }
}

/** Backspace in an empty search field removes the last chip. */
class BackspaceKeyListener(private val fragment: InviteCallParticipantsDialogFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            val binding = fragment.binding
            // The search field is the container's last child, so any other child is a chip.
            if (binding.etSearch.editableText.isNullOrEmpty() && binding.searchChipContainer.childCount - 1 > 0) {
                fragment.removeLastChip()
            }
        }
        return false
    }
}
