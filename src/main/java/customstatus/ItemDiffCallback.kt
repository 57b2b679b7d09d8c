/*
 * Decides for the list differ whether two status rows are the same entry and whether their shown
 * content is unchanged.
 */
package customstatus

import androidx.recyclerview.widget.DiffUtil

import app.customstatus.CustomStatusDefinitionsData
import app.customstatus.HeaderStatusItem
import app.customstatus.StatusItem

/**
 * DiffUtil callback for the custom status list. Items: HeaderStatusItem and CustomStatusDefinitionsData.
 */
object ItemDiffCallback : DiffUtil.ItemCallback<StatusItem>() {

    /**
     * Any two headers count as the same item, so a header is treated as one stable row; status
     * rows match only when equal by equals.
     */
    override fun areItemsTheSame(oldItem: StatusItem, newItem: StatusItem): Boolean =
        when (oldItem) {
            is HeaderStatusItem -> newItem is HeaderStatusItem
            is CustomStatusDefinitionsData -> newItem is CustomStatusDefinitionsData && oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: StatusItem, newItem: StatusItem): Boolean =
        oldItem == newItem
}
