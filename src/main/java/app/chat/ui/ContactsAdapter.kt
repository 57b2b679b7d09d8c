/*
 * Shows contacts in a RecyclerView with name, email and a circular photo, and reports row taps to
 * the given callback. Each holder gets one click listener when it is created. The listener reads
 * the item most recently bound to that holder. List updates are diffed by email for identity and
 * by full data-class equality for content.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemContactBinding
import app.ui.loadCircleImageWithPlaceholder

internal class ContactsAdapter(
    private val onItemClick: (ContactItem) -> Unit,
) : ListAdapter<ContactItem, ContactsAdapter.ContactViewHolder>(ContactDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.item = item
        holder.binding.tvName.text = item.name
        holder.binding.tvEmail.text = item.email
        // A null photo is passed as an empty string.
        holder.binding.ivPhoto.loadCircleImageWithPlaceholder(item.photo.orEmpty())
    }

    class ContactViewHolder(
        val binding: ItemContactBinding,
        onItemClick: (ContactItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on each bind, so a recycled holder's listener reports the item it now shows.
         */
        var item: ContactItem? = null
        init {
            binding.root.setOnClickListener { onItemClick(item!!) }
        }
    }

    object ContactDiffCallback : DiffUtil.ItemCallback<ContactItem>() {
        /**
         * Two contacts with the same email count as the same row.
         */
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean =
            oldItem.email == newItem.email

        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean =
            oldItem == newItem
    }
}
