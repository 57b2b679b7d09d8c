/*
 * Adapter that shows at most one invite row, depending on hasFooter; the row sends its taps to the
 * onClick callback given to the adapter.
 */
package app.channel.members

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LinearBinding
import com.alrilia.R

class InvitePeopleAdapter(private val onClick : () -> Unit) : RecyclerView.Adapter<InvitePersonViewHolder>() {
    /**
     * Changing this flag does not notify the adapter, so the row appears or disappears only after
     * the list is refreshed.
     */
    var hasFooter = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitePersonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_invite_people_to_workspace, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast assumes the layout's root view is a LinearLayout; any other root throws
        // ClassCastException.
        return InvitePersonViewHolder(LinearBinding(view as LinearLayout), onClick)
    }

    override fun onBindViewHolder(holder: InvitePersonViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
      return  if(hasFooter) 1 else 0
    }



}
