/*
 * RecyclerView adapter showing channels that match a search query, with an optional extra last row
 * giving the count of channels whose names are blank. filterChannels is the entry point: it takes
 * the full list, keeps matching named channels sorted public first, counts the blank-named ones
 * and redraws. getItemCount and onBindViewHolder both rely on privateChannelCount to decide
 * whether that extra row exists.
 */
package app.profile.intent

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.channel.settings.CompositeClickListener
import app.ui.binding.JumpToChannelItemBinding
import app.ui.show
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument

class ProfileChannelsAdapter : RecyclerView.Adapter<ProfileChannelsAdapter.ViewHolder>() {
  /**
   * Filtered and sorted list set by filterChannels; row positions index into it.
   */
  var channels: List<ProfileChannelItem> = emptyList()
  /**
   * Count of blank-named channels in the full list last given to filterChannels; above zero it
   * adds the extra row.
   */
  var privateChannelCount = 0
  /**
   * Starts as a no-op handler.
   */
  var onItemClick: (String) -> Unit = EmptyStringHandler

  /**
   * Example: three matching channels and two blank-named ones give four rows, the last being the
   * count row.
   */
  override fun getItemCount(): Int {
    return when (privateChannelCount > 0) {
      true -> channels.size + 1
      false -> channels.size
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    when (privateChannelCount > 0) {
      // The position one past the last channel is the extra count row.
      true -> when (position == channels.size) {
        true -> {
          holder.binding.ivIndicator.visibility = View.INVISIBLE
          holder.binding.tvName.text =
            holder.itemView.context.getString(R.string.private_channel_count, privateChannelCount)
          // Resets the bold style that bindChannel may have left on a recycled holder.
          holder.binding.tvName.setTypeface(null, Typeface.NORMAL)
        }
        false -> holder.bindChannel(channels[position])
      }
      false -> holder.bindChannel(channels[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(JumpToChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView))
  }

  inner class ViewHolder(val binding: JumpToChannelItemBinding) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {

    fun bindChannel(channel: ProfileChannelItem) {
      binding.ivIndicator.show()
      val isPublic = channel.type == "PUBLIC"
      binding.ivIndicator.setAvatar(AvatarArgument.Channel(isPublic))
      val name = channel.name
      binding.tvName.text = name
      binding.tvName.setTypeface(null, Typeface.BOLD)
      this.binding.root.setOnClickListener(CompositeClickListener(this@ProfileChannelsAdapter, 1, channel))
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun filterChannels(query: String, channels: List<ProfileChannelItem>) {
    // Keeps non-blank names containing the query, ignoring case, so an empty query keeps every
    // named channel and "dev" matches "DevOps".
    val filteredList: MutableList<ProfileChannelItem> = ArrayList()
    channels.forEach { channel ->
      if (!channel.name.isBlank() && channel.name.contains(query, true)) {
        filteredList.add(channel)
      }
    }
    val list = filteredList.sortedWith(ChannelNameComparator())
    // Counted from the full list, not the filtered one, so the extra row keeps the same number
    // whatever the query.
    this.privateChannelCount = channels.filter { it.name.isBlank() }.size
    this.channels = list
    // The whole list is redrawn, since rows and the extra row can all change at once.
    notifyDataSetChanged()
  }

  /**
   * Default click handler that ignores the id it gets.
   */
  object EmptyStringHandler : (String) -> Unit {
    override fun invoke(it: String) {
      // Do nothing
    }
  }
}
