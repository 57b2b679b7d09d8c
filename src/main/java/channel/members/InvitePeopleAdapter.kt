/*
 * Supplies a list that holds either nothing or one invite row. The row forwards taps to the
 * callback given to the constructor, and the showInviteItem flag decides whether the row is
 * counted.
 */
package channel.members

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import com.alrilia.R

import app.ui.binding.ItemInvitePeopleToWorkspaceBinding

class InvitePeopleAdapter(
    private val onInviteClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount reads this, so the invite row is counted only while it is true.
     */
    var showInviteItem: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches each holder's view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_invite_people_to_workspace, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        val binding = ItemInvitePeopleToWorkspaceBinding(view as LinearLayout)
        return InviteViewHolder(binding, this@InvitePeopleAdapter.onInviteClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only InviteViewHolder instances.
        with(holder as InviteViewHolder) {
            // Nothing to bind
        }
    }

    override fun getItemCount(): Int {
        return if (showInviteItem) {
            1
        } else {
            0
        }
    }
}
