package app.state2

import androidx.paging.ItemSnapshotList
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A paged list adapter of one item type, with any kind of row holder. */
abstract class StateListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
) : PagingDataAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    /** The items the adapter holds now; unloaded places are null. */
    fun currentState(): ItemSnapshotList<T> = snapshot()
}
