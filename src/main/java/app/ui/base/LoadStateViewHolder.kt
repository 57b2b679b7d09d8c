/*
 * Holds the load-state row's binding and, when the holder is built, makes the avatar view (cast to
 * a button) call the given retry callback.
 */
package app.ui.base

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.VariantContainerBinding

class LoadStateViewHolder(
    val binding: VariantContainerBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {
    init {
        (binding.avatar as AppCompatButton).setOnClickListener { retry.invoke() }
    }

    companion object {
        /**
         * Constant view type number for this holder.
         */
        const val VIEW_TYPE = 0
    }
}
