/*
 * Feeds Paging's load-state slot with a row that appears only when loading fails. The row shows a
 * network or generic error message and a retry button that calls the given callback.
 * onCreateViewHolder inflates the row and binds its two views by hand. onBindViewHolder fills in
 * the message for the current state.
 */
package app.ui.base

import android.view.View

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.VariantContainerBinding
import com.alrilia.R
import app.errors.SignalException
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class RetryLoadStateAdapter(
    val retryCallback: () -> Unit
) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // Only the error state gets text; for other states the row is just hidden.
        val isError = loadState is LoadState.Error
        with(holder.binding) {
            if (isError) {
                (this.child as TextView).text = (loadState as LoadState.Error).error.let {
                    // A SignalException gets the no-network message; any other error gets the
                    // generic page-loading message.
                    if (it is SignalException) {
                        (root as LinearLayout).context.getString(R.string.it_seems_there_is_no_network_please_try_again)
                    } else {
                        (root as LinearLayout).context.getString(R.string.page_loading_error)
                    }
                }
            }
            // Hides the row for loading and not-loading states, in case such a state is ever
            // bound.
            root.isVisible = isError
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.paging_load_state_item, parent, false)
        // Tracks the view looked up last, so the exception names the first required view that is
        // absent.
        var missingId = R.id.error_msg
        val errorMsg: TextView? = ViewBindings.findChildViewById(view, R.id.error_msg)
        if (errorMsg != null) {
            missingId = R.id.retry_button
            val retryButton: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.retry_button)
            if (retryButton != null) {
                // The views found above are cast into the binding; the last argument is passed as
                // given.
                val binding = VariantContainerBinding(view as LinearLayout, errorMsg, retryButton, 1)
                return LoadStateViewHolder(binding, retryCallback)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only errors become a list item, so loading and idle states add no row at all.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Error
}
