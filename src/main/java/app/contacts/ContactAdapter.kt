/*
 * Shows a list of contacts in a RecyclerView and uses DiffUtil to work out what changed between
 * submitted lists. Each holder is created once with the click callback and keeps the item it was
 * last bound to. Its single click listener, set at creation, therefore reports whichever contact
 * the holder currently shows.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadCircleWithPlaceholder
import app.ui.binding.ItemContactBinding

class ContactAdapter(
    private val onItemClick: (ContactItem) -> Unit
) : ListAdapter<ContactItem, RecyclerView.ViewHolder>(ContactDiffCallback) {

    object ContactDiffCallback : DiffUtil.ItemCallback<ContactItem>() {
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
            // Rows are matched by email, so a changed name or photo is shown as an update of the
            // same row rather than a removal and an insertion.
            return oldItem.email == newItem.email
        }

        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
            // Data class equality compares name, email and photo, so any change to them causes a
            // rebind.
            return oldItem == newItem
        }
    }

    class ContactViewHolder(
        val binding: ItemContactBinding,
        onItemClick: (ContactItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        var item: ContactItem? = null

        init {
            itemView.setOnClickListener {
                // The item stays null until the holder is first bound, so a click before that does
                // nothing.
                item?.apply(onItemClick)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ContactViewHolder =
        ContactViewHolder(
            ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContactViewHolder
        getItem(position)?.let { item ->
            viewHolder.item = item
            viewHolder.binding.apply {
                tvName.text = item.name
                tvEmail.text = item.email
                ivPhoto.loadCircleWithPlaceholder(item.photo)
            }
        }

    }
}
