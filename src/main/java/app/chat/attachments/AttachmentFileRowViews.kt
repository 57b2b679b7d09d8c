package app.chat.attachments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ChannelItemBinding

/** The views of temp_file_file_item (ChannelItemBinding variant 3), typed as that layout has them. */
internal val ChannelItemBinding.avatar: ImageView
    get() = ivAvatarStatus as ImageView

internal val ChannelItemBinding.checkBox: ImageView
    get() = cbChannel as ImageView

internal val ChannelItemBinding.channelData: View
    get() = llChannelData

internal val ChannelItemBinding.channelName: TextView
    get() = tvChannelName as TextView

internal val ChannelItemBinding.appLabel: TextView
    get() = tvAppLabel
