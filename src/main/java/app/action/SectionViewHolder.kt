/*
 * RecyclerView holder that keeps a section-header binding and shows its root view.
 */
package app.action

import androidx.recyclerview.widget.RecyclerView
import app.binding.CallMemberSectionBinding

class SectionViewHolder(val binding: CallMemberSectionBinding) : RecyclerView.ViewHolder(binding.root)
