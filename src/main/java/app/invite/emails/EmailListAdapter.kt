/*
 * Shows a list of email strings in a RecyclerView, each row with a text and a delete icon whose
 * click hands that row's email to onDelete. Rows are compared by plain string equality, so two
 * equal strings count as the same item and no change. Each view holder is built by looking up the
 * row's child views by id, throwing with the name of the first missing id.
 */
package app.invite.emails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearImageTextBinding
import com.alrilia.R

class EmailListAdapter(private val onDelete: (String) -> Unit) :
    ListAdapter<String, EmailListAdapter.EmailViewHolder>(EmailListAdapter.EmailDiffCallback) {
    object EmailDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_email, parent, false)
        // Holds the id being checked, so the exception names the first absent view; if ivDelete is
        // found but ivEmail is not, it reads R.id.ivEmail.
        var missingId = R.id.ivDelete
        val ivDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDelete)
        if (ivDelete != null) {
            missingId = R.id.ivEmail
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivEmail) != null) {
                missingId = R.id.tvEmail
                val tvEmail = ViewBindings.findChildViewById<TextView>(view, R.id.tvEmail)
                if (tvEmail != null) {
                    // ivEmail is only checked for presence; the binding's icon is the delete view.
                    val binding = LinearImageTextBinding(view as LinearLayout, ivDelete, tvEmail)
                    return EmailViewHolder(binding, onDelete)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        getItem(position)?.let { email ->
            holder.email = email
            holder.binding.text.text = email
        }
    }

    inner class EmailViewHolder(
        val binding: LinearImageTextBinding,
        onDelete: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on each bind; the click listener reads it at click time, so a recycled holder
         * deletes the email it shows now.
         */
        lateinit var email: String

        init {
            binding.icon.setOnClickListener { onDelete(email) }
        }
    }
}
