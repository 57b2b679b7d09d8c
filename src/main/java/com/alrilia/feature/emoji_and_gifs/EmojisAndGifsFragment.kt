/*
 * A bottom sheet that lets the user pick an emoji or a GIF from a two-page pager. newInstance
 * stores the ids and the two flags in the arguments bundle, and the private getters read them back
 * on every access instead of caching them. onViewCreated wires up the pager and the tab labels and
 * applies the emojis-only and GIF-preselection flags. A pick arrives through onEmojiDrawableLoaded
 * or onGifSelected, and both dismiss the sheet.
 */
package com.alrilia.feature.emoji_and_gifs

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callback.EmojiItem
import app.fenvetec.EmojisAndGifsPagerAdapter
import app.ui.binding.TabPagerBinding
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragmentCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import emoji.EmojiPickerListener
import gif.GifItem

/**
 * Bottom sheet with two pages, the emoji picker and the GIF search. A picked emoji goes to the
 * screen that opened the sheet (an [EmojiPickerListener]) with this sheet's message and channel
 * ids; a picked GIF is returned as the "GIFS_SELECTED_RESULT" fragment result.
 */
class EmojisAndGifsFragment : BaseBottomSheetDialogFragment<TabPagerBinding>(), EmojiPickerListener,
    GifsFragmentCallback {

    /**
     * Null when the sheet has no arguments or when no message id was passed.
     */
    private val messageId: String?
        get() = arguments?.getString(ARG_MESSAGE_ID)

    private val channelId: String?
        get() = arguments?.getString(ARG_CHANNEL_ID)

    /**
     * Missing arguments read as false, so a sheet built without newInstance shows both pages.
     */
    private val showEmojisOnly: Boolean
        get() = arguments?.getBoolean(ARG_SHOW_EMOJIS_ONLY) ?: false

    private val preselectGifs: Boolean
        get() = arguments?.getBoolean(ARG_PRESELECT_GIFS) ?: false

    /**
     * The screen that opened this sheet: the parent fragment when shown as a child, otherwise a
     * fragment beside this sheet in the same fragment manager.
     */
    private val emojiPickerListener: EmojiPickerListener?
        get() = parentFragment as? EmojiPickerListener
            ?: parentFragmentManager.fragments.firstOrNull { it !== this && it is EmojiPickerListener } as? EmojiPickerListener

    /**
     * Looks up the pager and then the tab layout by id. missingId is advanced before each lookup,
     * so the exception names the first view that was not found.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding {
        val view = inflater.inflate(R.layout.fragment_emojis_and_gifs, container, false)
        var missingId = R.id.pager_emojis_and_gifs
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager_emojis_and_gifs)
        if (pager != null) {
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            if (tabLayout != null) {
                return TabPagerBinding(view as ConstraintLayout, pager, tabLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pager.adapter = EmojisAndGifsPagerAdapter(this@EmojisAndGifsFragment)
            // Position 0 gets the emoji label and icon and position 1 the GIF ones; any other
            // position keeps an empty tab.
            TabLayoutMediator(tabs, pager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = getText(R.string.emoji_tab_title)
                        tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_emoji_smile)
                    }
                    1 -> {
                        tab.text = getText(R.string.emoji_gifs_title)
                        tab.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_gif_smile)
                    }
                }
            }.attach()
            // Emojis only: the tabs are hidden and the pager stays on the emoji page.
            tabs.isVisible = !showEmojisOnly
            // Together with the hidden tabs, disabling swipes leaves no way off the emoji page.
            // The GIF preselection below is also skipped in this mode.
            pager.isUserInputEnabled = !showEmojisOnly
            // Runs only on a fresh start. After recreation savedInstanceState is non-null, and the
            // page the pager restored is left as it is.
            if (preselectGifs && !showEmojisOnly && savedInstanceState == null) {
                pager.setCurrentItem(GIFS_PAGE, false)
            }
        }
    }

    /**
     * The messageId and channelId passed in are ignored. The listener receives this sheet's own
     * ids instead, and a missing channel id is sent as an empty string.
     */
    override fun onEmojiDrawableLoaded(
        messageId: String?,
        emoji: EmojiItem,
        emojiDrawable: Drawable?,
        channelId: String
    ) {
        emojiPickerListener?.onEmojiDrawableLoaded(this.messageId, emoji, emojiDrawable, this.channelId.orEmpty())
        // The sheet is dismissed even when no listener was found, in which case the pick is
        // dropped.
        dismiss()
    }

    override fun onGifSelected(gif: GifItem) {
        // The same string serves as the request key and the bundle key, so a receiver reads the
        // GIF from the result bundle under GIFS_SELECTED_RESULT.
        setFragmentResult(GIFS_SELECTED_RESULT, bundleOf(GIFS_SELECTED_RESULT to gif))
        dismiss()
    }

    override fun onBacked() {
        // Back on the GIF page returns the pager to the emoji page instead of closing the sheet.
        binding.pager.currentItem = EMOJIS_PAGE
    }

    override fun onCloseClick() {
        dismiss()
    }

    /**
     * EMOJIS_PAGE and GIFS_PAGE must match the tab order in onViewCreated, where 0 is emoji and 1
     * is GIF.
     */
    companion object Factory {
        const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"
        const val ARG_SHOW_EMOJIS_ONLY = "ARG_SHOW_EMOJIS_ONLY"
        const val ARG_PRESELECT_GIFS = "ARG_PRESELECT_GIFS"
        const val GIFS_SELECTED_RESULT = "GIFS_SELECTED_RESULT"
        private const val EMOJIS_PAGE = 0
        private const val GIFS_PAGE = 1

        @JvmStatic
        fun newInstance(
            messageId: String? = null,
            channelId: String? = null,
            showEmojisOnly: Boolean = false,
            preselectGifs: Boolean = false,
        ): EmojisAndGifsFragment = EmojisAndGifsFragment().apply {
            // Ids left null are stored as null entries, which the getters read back as null; both
            // flags default to false.
            arguments = bundleOf(
                ARG_MESSAGE_ID to messageId,
                ARG_CHANNEL_ID to channelId,
                ARG_SHOW_EMOJIS_ONLY to showEmojisOnly,
                ARG_PRESELECT_GIFS to preselectGifs,
            )
        }
    }
}
