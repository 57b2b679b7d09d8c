/*
 * Paged grid adapter for GIFs. Each bind loads the image with a centre crop and a cache signature
 * that changes daily. The item's click is ignored until the load callback marks the holder as
 * bound. Item identity comes from GifDiffCallback.
 */
package app.gifs2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadWithCallback
import app.binding.ItemGifBinding
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import gif.GifItem
import java.time.LocalDate
import java.time.ZoneId

internal class GifAdapter(
    val onItemClick: (GifItem) -> Unit = {}
) : PagingDataAdapter<GifItem, GifAdapter.GifViewHolder>(GifDiffCallback) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGifBinding.inflate(inflater, parent, false)
        return GifViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
        val item = getItem(position)
        
        // A null item, such as a page placeholder, is skipped, so the holder keeps its previous
        // content and listener.
        item?.let { item ->
            holder.apply {
                // Reset because holders are reused; without this a tap could act before the new
                // image has loaded.
                bound = false
                
                // The signature changes once a day, so cached images are reloaded daily.
                val signature = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toString()
                val options = RequestOptions().centerCrop().signature(ObjectKey(signature))
                
                // The flag turns true only when the load callback fires for this bind.
                binding.ivGif.loadWithCallback(item.url, options) { bound = true }
                
                // Replaced on every bind, so the listener always captures the current item.
                binding.root.setOnClickListener {
                    if (bound) onItemClick(item)
                }
            }
        }
    }
    
    inner class GifViewHolder(
        val binding: ItemGifBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Set per bind and read by the click listener.
         */
        var bound = false
    }
}
