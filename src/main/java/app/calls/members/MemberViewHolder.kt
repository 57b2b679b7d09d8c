package app.calls.members

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelLayoutBinding

/**
 * Exposes the binding so the adapter can set the label directly.
 */
internal class MemberViewHolder(val binding: LabelLayoutBinding) : RecyclerView.ViewHolder(binding.root)
