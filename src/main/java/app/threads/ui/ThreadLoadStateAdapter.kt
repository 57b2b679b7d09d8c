/*
 * Adds a footer row to the paged thread list that appears only for a load error.
 * displayLoadStateAsItem limits the row to LoadState.Error. onCreateViewHolder builds an
 * ActionButtonBinding from paging_load_state_item and passes retryCallback to the holder.
 * onBindViewHolder picks a network or generic error message from the type of the error.
 */
package app.threads.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.viewbinding.ViewBindings

import app.threads.NetworkFailureException
import app.threads.ui.holder.ThreadLoadStateViewHolder
import app.ui.binding.ActionButtonBinding

import com.alrilia.R

class ThreadLoadStateAdapter(
    val retryCallback: () -> Unit
) : LoadStateAdapter<ThreadLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: ThreadLoadStateViewHolder, loadState: LoadState) {
        val isError = loadState is LoadState.Error
        val binding = holder.binding

        if (isError) {
            val errorState = loadState as LoadState.Error
            // A NetworkFailureException selects the network message, and any other throwable falls
            // back to the generic loading error.
            val errorString = when (errorState.error) {
                is NetworkFailureException -> R.string.thread_network_error
                else -> R.string.thread_loading_error
            }
            binding.text.text = binding.root.context.getString(errorString)
        }
        // Visibility follows the state, so binding a non-error state hides the row and leaves the
        // old text in place.
        binding.root.isVisible = isError
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ThreadLoadStateViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.paging_load_state_item, parent, false)
        // missingId holds the id being checked, so the exception names the first view that was not
        // found.
        var missingId = R.id.error_msg
        val errorMsg = ViewBindings.findChildViewById<TextView>(itemView, R.id.error_msg)
        if (errorMsg != null) {
            missingId = R.id.retry_button
            val retryButton = ViewBindings.findChildViewById<AppCompatButton>(itemView, R.id.retry_button)
            if (retryButton != null) {
                val binding = ActionButtonBinding(itemView as LinearLayout, errorMsg, retryButton)
                return ThreadLoadStateViewHolder(binding, retryCallback)
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Loading and NotLoading add no row, so the footer takes no space while pages load or
        // after they finish.
        return loadState is LoadState.Error
    }
}
