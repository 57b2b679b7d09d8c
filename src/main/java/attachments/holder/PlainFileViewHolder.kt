/*
 * Wraps ItemCallTempMessageBinding's root as a holder, with no callback or bind logic.
 */
package attachments.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCallTempMessageBinding

class PlainFileViewHolder(val binding: ItemCallTempMessageBinding) : RecyclerView.ViewHolder(binding.root)
