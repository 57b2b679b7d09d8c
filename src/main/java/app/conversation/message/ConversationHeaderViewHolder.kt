/*
 * Binds the conversation header row and sends taps on its add-people, add-description and info
 * areas to the listener, along with the holder's current title. The binding code must set title
 * first: while it is null, all three taps do nothing. updateAddButtons shows each add button only
 * when the user can manage the channel and also has the matching permission.
 */
package app.conversation.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHeaderConversationBinding
import app.workspace.UserIdStore
import com.alrilia.feature.conversation.data.ConversationItem

class ConversationHeaderViewHolder(
    internal val binding: ItemHeaderConversationBinding,
    internal val workspaceTimezone: UserIdStore,
    private val listener: ConversationListener
) : RecyclerView.ViewHolder(binding.root) {

    var title: String? = null
    var item: ConversationItem? = null

    init {
        binding.llAddPeople.setOnClickListener {
            title?.let {
                listener.onHeaderClicked(it)
            }
        }

        binding.llAddDescription.setOnClickListener {
            title?.let {
                listener.onHeaderClicked(it)
            }
        }

        // llConversationInfo is the row's root view, so taps anywhere on the header that the two
        // add buttons do not handle reach the same callback.
        binding.llConversationInfo.setOnClickListener {
            title?.let {
                listener.onHeaderClicked(it)
            }
        }
    }

    fun updateAddButtons(
        canManageChannel: Boolean, canInvitePeople: Boolean, canAddDescription: Boolean
    ) {
        binding.llAddPeople.visibility = if (canManageChannel && canInvitePeople) View.VISIBLE else View.GONE
        binding.llAddDescription.visibility =
            if (canManageChannel && canAddDescription) View.VISIBLE else View.GONE
    }

    companion object {

        val EMPTY_STATE_POSITION = 0

        /**
         * The conversation info area of the header: the row itself.
         */
        internal val ItemHeaderConversationBinding.llConversationInfo: View get() = root
    }
}
