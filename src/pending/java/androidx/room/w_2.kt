/*
 * For any d other than 0, adds the member in i to the selection of the fragment in e: the view
 * model's selected users gain the member, the search field and query are cleared, and a removable
 * chip for the member goes into the chip container. A member who is already selected is ignored.
 */
package androidx.room

import android.gov.nist.javax.sip.parser.a_2
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.AddMemberLayout
import channel.members.AddMembersViewModel
import channel.members.ChipRemoveListener
import channel.members.TypedClickListener
import chips.bindChipIcon
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.feature.channel.members.AddMemberFragment
import members.Member

class w_2(@JvmField val e: Any?, @JvmField val d: Int, @JvmField val i: Any?) :
    Runnable {
    override fun run() {
        when (d) {
            0 -> {
                a_2.b(e)
                // the receiver captured for this branch is always null
                throw NullPointerException()
            }

            else -> {
                // e and i are cast without checks, so other types throw ClassCastException.
                val target = e as AddMemberFragment
                val member = i as Member
                val viewModel: AddMembersViewModel = target.addMembersViewModel

                val selectedUsers = viewModel.selectedUsers.value
                if (selectedUsers.contains(member).not()) {
                    viewModel.selectedUsers.value =
                        viewModel.selectedUsers.value + member
                    val binding = target.binding!! as AddMemberLayout
                    val chipContainer = binding.searchChipContainer
                    binding.searchInput.hint = " "
                    binding.searchInput.run {
                        // The watcher is detached while the text is cleared so the clearing does
                        // not fire it, then reattached; the query is reset directly a few lines
                        // below instead.
                        removeTextChangedListener(target.queryWatcher)
                        editableText.clear()
                        addTextChangedListener(target.queryWatcher)
                    }
                    viewModel.searchQuery.value = ""
                    val inflater = LayoutInflater.from(target.requireContext())
                    val chip = inflater.inflate(
                        R.layout.item_destination_chip, chipContainer, false
                    ) as Chip
                    chip.text = member.name
                    chip.bindChipIcon(null, member.avatar)
                    chip.setOnCloseIconClickListener(
                        ChipRemoveListener(
                            chipContainer, chip, target, member
                        )
                    )
                    chip.setOnClickListener(
                        TypedClickListener(target, 0, member)
                    )
                    // Inserting at childCount - 1 keeps the container's last child after every
                    // chip.
                    chipContainer.addView(chip, chipContainer.childCount - 1)
                    // childCount - 1 counts chips only: adding the 20th chip gives 21 children, 21
                    // - 1 = 20, and the input is disabled.
                    if (binding.searchChipContainer.childCount - 1 >= 20) {
                        binding.searchInput.isEnabled = false
                    }
                    binding.btnConfirm.visibility = View.VISIBLE
                }
            }
        }
    }
}
