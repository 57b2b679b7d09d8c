/*
 * Shows a list of email strings in a RecyclerView, and each row reports its email to onDeleteClick
 * when clicked. onCreateViewHolder inflates item_email and wires its three children into a
 * CardItemBinding by hand. onBindViewHolder stores the email on the holder, and the click listener
 * set once in the holder's init reads that email. Because the diff callback compares plain
 * strings, identical emails count as the same item.
 */
package app.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import com.alrilia.R

internal class EmailAdapter(
    private val onDeleteClick: (String) -> Unit,
) : ListAdapter<String, EmailAdapter.EmailViewHolder>(EmailDiffCallback) {

    /**
     * Children are looked up in the order ivDelete, ivEmail, tvEmail, and missingId is advanced
     * before each lookup so the exception names the first absent one. For example, if ivDelete
     * exists but ivEmail does not, the message names ivEmail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_email, parent, false)
        // id of the view reported when a required child is missing
        var missingId: Int = R.id.ivDelete
        val deleteIcon: ImageView? = view.findViewById(R.id.ivDelete)
        if (deleteIcon != null) {
            missingId = R.id.ivEmail
            val emailIcon: ImageView? = view.findViewById(R.id.ivEmail)
            if (emailIcon != null) {
                missingId = R.id.tvEmail
                val emailText: TextView? = view.findViewById(R.id.tvEmail)
                if (emailText != null) {
                    // The root view is cast to LinearLayout, so a layout with a different root
                    // type throws ClassCastException here.
                    val binding = CardItemBinding(view as LinearLayout, deleteIcon, emailIcon, emailText)
                    return EmailViewHolder(binding, onDeleteClick)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        val email: String = getItem(position) ?: return
        // This must run before any click, because the listener reads the lateinit email and a
        // click before the first bind would throw UninitializedPropertyAccessException.
        holder.email = email
        (holder.binding.leadingView as TextView).text = email
    }

    internal inner class EmailViewHolder(
        val binding: CardItemBinding,
        onDelete: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.container) {

        lateinit var email: String

        init {
            // The listener reads email when the click happens, so a recycled holder reports the
            // email it was most recently bound to.
            binding.titleView.setOnClickListener { onDelete(email) }
        }
    }

    /**
     * Sameness and content equality are both plain string equality, so an edited email shows up as
     * a removal plus an insertion rather than a change.
     */
    public companion object EmailDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }
}
