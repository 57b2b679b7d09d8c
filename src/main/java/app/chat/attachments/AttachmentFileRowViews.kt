package app.chat.attachments

import android.widget.ImageView
import app.binding.ChannelItemBinding

/**
 * The two image views of temp_file_file_item (ChannelItemBinding variant 3), typed as that layout has them; its text
 * views are read through the search rows' extensions.
 */
internal val ChannelItemBinding.avatar: ImageView
    get() = ivAvatarStatus as ImageView

internal val ChannelItemBinding.checkBox: ImageView
    get() = cbChannel as ImageView
