/*
 * Adds a chosen member to the call-invite selection and shows them as a chip in front of the
 * search field. Each call skips members already selected, clears the search text and query,
 * inserts the chip, turns off search input once there are 30 chips, and enables the add button.
 * The fragment's binding must be non-null when this runs.
 */
package com.alrilia.feature.calls.ui.invite

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.alrilia.R
import members.Member
import app.newmessage.ui.bindChipIcon

class MemberSelectionHandler(private val fragment: InviteCallParticipantsDialogFragment) :
    (Member) -> Unit {
    override fun invoke(member: Member) {
        // Duplicate guard: selecting the same member twice adds neither a second entry nor a
        // second chip.
        if (fragment.inviteViewModel.selectedMembers.value.contains(member)) return

        fragment.inviteViewModel.selectedMembers.value += member
        with(fragment.binding!!) {
            val searchChipContainer = searchChipContainer

            searchEditText.hint = " "
            chipScroll.fullScroll(View.FOCUS_DOWN)
            // The watcher is detached while the text is cleared, so the clear never reaches
            // searchTextWatcher; the query is reset directly and the watcher is then attached
            // again.
            searchEditText.removeTextChangedListener(fragment.searchTextWatcher)
            val searchEditTextText = searchEditText.editableText
            searchEditTextText.clear()
            fragment.inviteViewModel.searchQuery.value = ""
            searchEditText.addTextChangedListener(fragment.searchTextWatcher)

            val chip = LayoutInflater
                .from(fragment.requireContext())
                .inflate(
                    R.layout.item_destination_chip,
                    searchChipContainer,
                    false
                ) as Chip

            chip.text = member.name
            chip.bindChipIcon(null, member.avatar)

            // The close icon goes to ChipRemoveListener and a plain tap goes to
            // MemberClickListener, each given the same member.
            val listener = ChipRemoveListener(searchChipContainer, chip, fragment, member)
            chip.setOnCloseIconClickListener(listener)
            chip.setOnClickListener(MemberClickListener(fragment, member))
            // The last child of the container is the search field, so chips go before it
            val lastIndex = searchChipContainer.childCount - 1
            searchChipContainer.addView(chip, lastIndex)
            // This subtracts the search field. With 29 chips plus the field there are 30 children;
            // adding one makes 31, so the count is 30 and input is disabled.
            val newChipCount = searchChipContainer.childCount - 1
            if (newChipCount >= 30) {
                searchEditText.isEnabled = false
            }
            addMemberButton.isClickable = true
            addMemberButton.background = ContextCompat.getDrawable(
                fragment.requireContext(),
                R.drawable.button_background
            )
        }
    }
}
