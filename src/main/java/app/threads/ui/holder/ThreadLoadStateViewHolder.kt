package app.threads.ui.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionButtonBinding

/**
 * Footer row of the thread list shown when a page fails to load; its button retries the load.
 */
class ThreadLoadStateViewHolder(
    val binding: ActionButtonBinding,
    retryCallback: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener { retryCallback() }
    }
}
