package com.alrilia.feature.emoji_and_gifs.gifs.ui

import gif.GifItem

/**
 * Implemented by the fragment hosting GifsFragment.
 */
interface GifsFragmentCallback {
    fun onGifSelected(gif: GifItem)
    fun onBacked()
    fun onCloseClick()
}
