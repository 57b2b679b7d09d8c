/*
 * Shows a list of AuthConfigItem values as buttons in a RecyclerView and reports taps to an
 * AuthSelectListener. ListAdapter diffs each submitted list with Differ, so rows are matched by id
 * and redrawn only when the item's fields differ. Each row inflates auth_config_item directly and
 * builds its view binding from the root layout and its button.
 */
package com.alrilia.feature.auth.login.manual

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.alrilia.R
import com.alrilia.databinding.AuthConfigItemBinding
import listener.AuthSelectListener

class AuthConfigAdapter(
    private val authSelectListener: AuthSelectListener
) : ListAdapter<AuthConfigItem, RecyclerView.ViewHolder>(Differ) {

    inner class AuthConfigViewHolder(val binding: AuthConfigItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.auth_config_item, parent, false)
        /**
         * If the inflated layout lacks btnAuthConfig, this fails at once with the resource name in
         * the message, instead of failing later on a null access.
         */
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnAuthConfig)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.btnAuthConfig)
            )
        val binding = AuthConfigItemBinding(view as ConstraintLayout, button)

        return AuthConfigViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        with(holder as AuthConfigViewHolder) {
            binding.btnAuthConfig.text = itemView.context.getString(
                R.string.auth_continue_with_app_name,
                item.name
            )

            // Only an item whose name is exactly "Google" gets the Google icon; other rows set no
            // icon here.
            if (item.name == "Google") {
                binding.btnAuthConfig.icon = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_google)
            }

            // The click lambda captures this item, so a tap reports the item that was bound when
            // the listener was set.
            binding.btnAuthConfig.setOnClickListener { authSelectListener.onAuthSelected(item) }
        }
    }

    object Differ : DiffUtil.ItemCallback<AuthConfigItem>() {
        override fun areItemsTheSame(oldItem: AuthConfigItem, newItem: AuthConfigItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: AuthConfigItem, newItem: AuthConfigItem): Boolean =
            oldItem == newItem
    }
}
