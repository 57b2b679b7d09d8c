package initial

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R

/**
 * Pages of the welcome pager: one full-size image per entry of the welcome_images array. The
 * images are read when the pager attaches the adapter.
 */
class NavigationPagerAdapter : RecyclerView.Adapter<NavigationPagerAdapter.PageViewHolder>() {

    class PageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private var images: List<Int> = emptyList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val array = recyclerView.resources.obtainTypedArray(R.array.welcome_images)
        images = try {
            (0 until array.length()).map { array.getResourceId(it, 0) }
        } finally {
            array.recycle()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val imageView = ImageView(parent.context).apply {
            // ViewPager2 requires pages that fill the pager.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return PageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.imageView.setImageResource(images[position])
    }
}
