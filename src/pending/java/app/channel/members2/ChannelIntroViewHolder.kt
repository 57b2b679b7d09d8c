/*
 * Row holder for a channel's intro block: it wires click handlers for adding a description, adding
 * people and the profile avatar, and toggles the two add sections from three flags.
 */
package app.channel.members2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChannelInfoBinding
import app.click.ActionClickListener
import app.click.ClickHandler
import app.click.ViewClickHandler
import app.workspace.ActiveWorkspaceStore
import com.alrilia.feature.conversation.data.ConversationItem

class ChannelIntroViewHolder(
    val binding: ChannelInfoBinding,
    val workspaceTimezone: ActiveWorkspaceStore,
    val listener: ActionListener
) : RecyclerView.ViewHolder(binding.root) {

    var description: String? = null
    var item: ConversationItem? = null

    init {
        binding.llAddDescription.setOnClickListener(
            ClickHandler(14, this)
        )
        binding.llAddPeople.setOnClickListener(
            ViewClickHandler(17, this)
        )
        binding.profileAvatar.setOnClickListener(
            ActionClickListener(11, this)
        )
    }

    /**
     * Add people shows only when the first and second flags are true, add description only when
     * the first and third are; e.g. (true, false, true) hides people and shows description.
     */
    fun updateSectionVisibility(isVisible1: Boolean, isVisible2: Boolean, isVisible3: Boolean) {
        binding.llAddPeople.visibility = if (isVisible1 && isVisible2) View.VISIBLE else View.GONE
        binding.llAddDescription.visibility =
            if (!isVisible1 || !isVisible3) View.GONE else View.VISIBLE
    }
}
