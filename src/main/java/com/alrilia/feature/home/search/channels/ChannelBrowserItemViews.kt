package com.alrilia.feature.home.search.channels

import android.widget.ImageView
import android.widget.TextView
import app.binding.ChannelBrowserItemBinding

/** The channel icon of item_channel_browser (R.id.imageViewIcon). */
internal val ChannelBrowserItemBinding.imageViewIcon: ImageView
    get() = iconView as ImageView

/** The membership / archived label of item_channel_browser (R.id.tvDescription). */
internal val ChannelBrowserItemBinding.tvDescription: TextView
    get() = descriptionView
