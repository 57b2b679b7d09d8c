package app.ui.base

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.l_2
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.VariantContainerBinding
import com.alrilia.R
import app.errors.SignalException
import p4.k0_2
import p4.l0_2

class RetryLoadStateAdapter(
    val retryCallback: () -> Unit
) : l0_2<LoadStateViewHolder>() {

    override fun z(holder: LoadStateViewHolder, loadState: k0_2) {
        // Only the error state fills the text; every other state hides the whole row.
        val isError = loadState is k0_2.a_2
        with(holder.binding) {
            if (isError) {
                (this.content as TextView).text = (loadState as k0_2.a_2).b.let {
                    // A SignalException gets the no-network message; any other error gets the
                    // generic page error.
                    if (it is SignalException) {
                        (container as LinearLayout).context.getString(R.string.it_seems_there_is_no_network_please_try_again)
                    } else {
                        (container as LinearLayout).context.getString(R.string.page_loading_error)
                    }
                }
            }
            root.isVisible = isError
        }
    }

    override fun A(
        parent: RecyclerView,
        loadState: k0_2
    ): LoadStateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.paging_load_state_item, parent, false)
        // missingId moves forward after each successful lookup, so the exception names the first
        // view not found.
        var missingId = R.id.error_msg
        val errorMsg: TextView? = l_2.d(view, R.id.error_msg)
        if (errorMsg != null) {
            missingId = R.id.retry_button
            val retryButton: AppCompatButton? = l_2.d(view, R.id.retry_button)
            if (retryButton != null) {
                val binding = VariantContainerBinding(view as LinearLayout, errorMsg, retryButton, 1)
                return LoadStateViewHolder(binding, retryCallback)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The layout must contain both error_msg and retry_button.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This is true only for the error state.
     */
    override fun y(loadState: k0_2): Boolean =
        loadState is k0_2.a_2
}
