/*
 * Holds the binding of a call-members section row for a RecyclerView.
 */
package app.calls.members

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCallMemberSectionBinding

internal class MemberViewHolder(val binding: ItemCallMemberSectionBinding) : RecyclerView.ViewHolder(binding.root)
